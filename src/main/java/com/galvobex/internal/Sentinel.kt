/*
 * Declares a file-private empty class, visible only within this file.
 */
package com.galvobex.internal

private class Sentinel
