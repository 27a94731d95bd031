/*
 * Describes one HTTP request; defaults to GET, no headers, no body.
 */
package com.galvobex.internal

import androidx.annotation.Keep

@Keep
data class ApiRequest(
    val url: String,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
)
