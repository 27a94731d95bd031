/*
 * SdkError that wraps an Exception; data-class equality compares the wrapped exception.
 */
package com.galvobex.internal

data class UnknownError(val exception: Exception) : SdkError
