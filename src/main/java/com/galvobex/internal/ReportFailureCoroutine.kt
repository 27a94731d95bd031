/*
 * Calls the flag callback with null flags and the exception wrapped in UnknownError.
 */
package com.galvobex.internal

class ReportFailureCoroutine(
    val callback: FlagUpdateHandler,
    val error: Exception
) {

    fun run() {
        callback(null, UnknownError(error))
    }
}
