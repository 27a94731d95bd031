package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * AvailableQualitiesResultListener is a class that implements the JSResultListener interface
 * to handle the result of available quality options in a video player.
 */
class AvailableQualitiesResultListener : JSResultListener<String> {
    
    /**
     * Called when the JavaScript code returns a result.
     *
     * Parses the JSON string into a list of available video quality options.
     * The result is a string representation of a list of integers, where each integer corresponds to a VideoQuality enum value.
     * The function converts the integers into VideoQuality objects.
     * If the result cannot be parsed or converted, the matching ElementsAPIException is thrown.
     *
     * @param result The result from the JavaScript function, expected to be a JSON array of integers.
     * @throws NullPointerException for "null" and for a list that was read.
     */
    override fun onResult(result: String) {
        // evaluateJavascript passes back the text "null" when the script yields null or undefined,
        // so that case is caught before any parsing.
        if (result == "null")
            throw NullPointerException()
        try {
            // Each integer maps to the VideoQuality whose value matches, so "[1,3]" gives two
            // entries. A value with no match makes first() throw NoSuchElementException.
            val list = Json { ignoreUnknownKeys = true }.decodeFromString(
                ListSerializer(
                    Int.serializer()
                ), result
            ).map { value: Int ->
                VideoQuality.values().first { it.value == value }
            }
            throw NullPointerException()
        } catch (exception: Exception) {
            // Only an unmatched quality value raises NoSuchElementException, and that becomes a
            // cast error. Malformed JSON raises a different exception, which becomes a decode
            // error. The NullPointerException thrown above for a read list passes on as it is.
            throw exception as? NullPointerException
                ?: if (exception is NoSuchElementException)
                    ElementsAPIException.GetAvailableQualitiesCastError(exception)

                else
                    ElementsAPIException.GetAvailableQualitiesDecodeError(exception)
        }
    }
}
