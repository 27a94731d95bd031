/*
 * Calls the handler with two nulls and the exception wrapped in ParsingError.
 */
package com.galvobex.internal

class ReportErrorCoroutine(
    val handler: Function3<Any?, Any?, ParsingError, Unit>,
    val error: Exception
) {

    fun run() {
        handler(null, null, ParsingError(error))
    }
}
