/*
 * Turns a status code and response body string into a value of type T.
 */
package com.galvobex.internal

interface ResponseTransformer<T> {
    fun map(statusCode: Int, backendResponse: String): T
}
