package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * SubtitlesResultListener is a class that implements the JSResultListener interface
 * to handle the result of subtitles from a JavaScript function.
 */
class SubtitlesResultListener : JSResultListener<String> {
    
    /**
     * Called when the JavaScript code returns a result.
     *
     * Parses the JSON string into a list of Track objects.
     * If the result cannot be parsed, an ElementsAPIException is thrown.
     *
     * @param result The result from the JavaScript function, expected to be a JSON array of Track objects.
     * @throws NullPointerException for "null" and for a list that was read.
     */
    override fun onResult(result: String) {
        // The text "null" is what evaluateJavascript returns for a null or undefined script
        // result.
        if (result == "null")
            throw NullPointerException()
        try {
            // Every element goes through TrackSerializer. One bad element fails the whole list,
            // and "[]" decodes to an empty list.
            val list = Json { ignoreUnknownKeys = true }.decodeFromString(
                ListSerializer(
                    TrackSerializer
                ), result
            )
            throw NullPointerException()
        } catch (exception: Exception) {
            // Any parsing failure ends up here as a decode error. The NullPointerException thrown
            // above for a read list passes on as it is.
            throw exception as? NullPointerException ?: ElementsAPIException.GetSubtitlesDecodeError(exception)
        }
    }
}
