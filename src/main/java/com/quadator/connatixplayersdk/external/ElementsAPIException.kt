/*
 * Gives each Elements getter failure its own subclass with a fixed message, keeping the exception
 * raised while reading the page's answer as the cause.
 */
package com.quadator.connatixplayersdk.external

/**
 * Why an Elements getter's answer from the page could not be read.
 */
sealed class ElementsAPIException(message: String, cause: Exception) : Exception(message, cause) {
    /**
     * Each class fixes only the message; the caller supplies the cause, so any Exception can be
     * attached.
     */
    class GetAvailableQualitiesCastError(cause: Exception) : ElementsAPIException("Unknown video quality", cause)
    class GetAvailableQualitiesDecodeError(cause: Exception) : ElementsAPIException("Could not decode available qualities", cause)
    class GetSubtitlesDecodeError(cause: Exception) : ElementsAPIException("Could not decode subtitles", cause)
    class GetVideoCurrentPositionCastError(cause: Exception) : ElementsAPIException("Video position is not a number", cause)
    class GetVideoDetailsDecodeError(cause: Exception) : ElementsAPIException("Could not decode video details", cause)
    class GetVideoDurationCastError(cause: Exception) : ElementsAPIException("Video duration is not a number", cause)
    class GetVideoIndexCastError(cause: Exception) : ElementsAPIException("Video index is not an integer", cause)
}
