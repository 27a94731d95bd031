/*
 * Pairs an integer status code with a response string as an SdkError.
 */
package com.galvobex.internal

internal data class NetworkError(val statusCode: Int, val response: String) : SdkError
