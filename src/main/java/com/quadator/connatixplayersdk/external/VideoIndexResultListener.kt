package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

/**
 * VideoIndexResultListener is a class that implements the JSResultListener interface
 * to handle the result of the index of the video within a playlist.
 */
class VideoIndexResultListener : JSResultListener<String> {
    
    /**
     * Called when the JavaScript code returns a result.
     *
     * Parses the result string to an Int, which represents the index of the video within a playlist.
     * If the result cannot be parsed, an ElementsAPIException is created.
     *
     * @param result The result from the JavaScript function, expected to be a string representation of the video index.
     * @throws NullPointerException in every case.
     */
    override fun onResult(result: String) {
        // The text "null" stands for a null or undefined script result.
        if (result == "null")
            throw NullPointerException()
        try {
            // "2" parses to 2, but "2.0" or any non-integer text throws NumberFormatException,
            // which is treated as a cast error.
            result.toInt()
            throw NullPointerException()
        } catch (exception: Exception) {
            ElementsAPIException.GetVideoIndexCastError(exception)
            throw NullPointerException()
        }
    }
}
