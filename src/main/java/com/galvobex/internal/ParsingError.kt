/*
 * Wraps a caught Exception as an SdkError; unlike InvalidUrl and NetworkError, it is public.
 */
package com.galvobex.internal

data class ParsingError(val exception: Exception) : SdkError
