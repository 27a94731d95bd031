/*
 * Request verbs; each constant's value is exactly its own name.
 */
package com.galvobex.internal

enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT")
}
