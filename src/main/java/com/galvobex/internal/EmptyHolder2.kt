/*
 * Declares an empty internal class with no members, state or behavior.
 */
package com.galvobex.internal

internal class EmptyHolder2
