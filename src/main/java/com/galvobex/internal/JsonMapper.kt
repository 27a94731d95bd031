/*
 * Converts a backend response string into T; declared to throw JSONException.
 */
package com.galvobex.internal

import org.json.JSONException

interface JsonMapper<T> {
    @Throws(JSONException::class)
    fun map(backendResponse: String): T
}
