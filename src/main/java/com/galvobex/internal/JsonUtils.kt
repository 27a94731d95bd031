/*
 * Two JSON helpers: one reads a nullable value of any type, and one turns a targeting object into
 * a map of strings or string lists.
 */
package com.galvobex.internal

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns null for an absent key or an explicit JSON null. The cast is unchecked, so a type
 * mismatch surfaces only where the caller uses the value.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> getOptionalValue(key: String, json: JSONObject): T? {
    return if (json.has(key) && !json.isNull(key)) {
        json.get(key) as T?
    } else null
}

/**
 * Keeps string values and all-string arrays, logs and skips other types, and on any exception
 * returns the entries added so far. Example: {"a":"x","b":["y","z"],"c":5} gives {a=x, b=[y, z]}.
 */
internal fun parseTargetingMap(targetingJson: JSONObject?): Map<String, Any> {
    return buildMap {
        targetingJson?.let { json ->
            try {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.get(key)

                    when (value) {
                        is JSONArray -> {
                            val list = List(value.length()) {
                                // A non-string element makes the array unsupported, so only this
                                // key is skipped.
                                value.get(it) as? String
                            }
                            if (null !in list) put(key, list)
                        }

                        is String -> {
                            put(key, value)
                        }

                        else -> {
                            TudeLoggerProvider.getLogger().logDebug(
                                "Exampleads Fetch Utils",
                                "Skipping unsupported targeting value type for key '$key': ${value::class.java.simpleName}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                TudeLoggerProvider.getLogger().logError(
                    "Exampleads Fetch Utils",
                    "Error parsing targeting map: ${e.message}"
                )
            }
        }
    }
}
