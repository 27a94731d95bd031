/*
 * Holds an HTTP status code, response headers and body text.
 */
package com.galvobex.internal

data class ApiResponse(
    val statusCode: Int,
    val headers: Map<String, String>,
    val body: String
)
