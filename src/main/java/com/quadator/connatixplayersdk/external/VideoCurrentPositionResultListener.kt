package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

/**
 * VideoCurrentPositionResultListener is a class that implements the JSResultListener interface
 * to handle the result of the current time of the video in a video player.
 */
class VideoCurrentPositionResultListener : JSResultListener<String> {
    
    /**
     * Called when the JavaScript code returns a result.
     *
     * Parses the result string to a Double, which represents the current time of the video.
     * If the result cannot be parsed, an ElementsAPIException is created.
     *
     * @param result The result from the JavaScript function, expected to be a string representation of the current time.
     * @throws NullPointerException in every case.
     */
    override fun onResult(result: String) {
        // The text "null" stands for a null or undefined script result.
        if (result == "null")
            throw NullPointerException()
        try {
            // Numeric text such as "12.5" parses to 12.5. Anything else throws
            // NumberFormatException, which the catch below handles.
            result.toDouble()
            throw NullPointerException()
        } catch (exception: Exception) {
            ElementsAPIException.GetVideoCurrentPositionCastError(exception)
            throw NullPointerException()
        }
    }
}
