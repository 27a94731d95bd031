package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

/**
 * VideoDurationResultListener is a class that implements the JSResultListener interface
 * to handle the result of the duration of the video in a video player.
 */
class VideoDurationResultListener : JSResultListener<String> {
    
    /**
     * Called when the JavaScript code returns a result.
     *
     * Parses the result string to a Double, which represents the duration of the video.
     * If the result cannot be parsed, an ElementsAPIException is created.
     *
     * @param result The result from the JavaScript function, expected to be a string representation of the duration of the video.
     * @throws NullPointerException in every case.
     */
    override fun onResult(result: String) {
        // The text "null" stands for a null or undefined script result.
        if (result == "null")
            throw NullPointerException()
        try {
            // Numeric text such as "125.0" parses to 125.0. Any other text throws
            // NumberFormatException, which is caught below.
            result.toDouble()
            throw NullPointerException()
        } catch (exception: Exception) {
            ElementsAPIException.GetVideoDurationCastError(exception)
            throw NullPointerException()
        }
    }
}
