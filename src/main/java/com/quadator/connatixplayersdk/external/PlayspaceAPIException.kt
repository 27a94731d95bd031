package com.quadator.connatixplayersdk.external

/**
 * Why a Playspace getter's answer from the page could not be read: the player is not
 * initialized yet, or the answer has the wrong form.
 */
sealed class PlayspaceAPIException(message: String, cause: Exception? = null) : Exception(message, cause) {
    object GetLayoutUninitializedError : PlayspaceAPIException("Player is not initialized")
    object GetStoryIdUninitializedError : PlayspaceAPIException("Player is not initialized")
    object GetStoryMetadataUninitializedError : PlayspaceAPIException("Player is not initialized")
    object GetStoryPositionUninitializedError : PlayspaceAPIException("Player is not initialized")
    object GetStoryTimelineUninitializedError : PlayspaceAPIException("Player is not initialized")
    class GetLayoutCastError(cause: Exception) : PlayspaceAPIException("Unknown story layout", cause)
    class GetStoryMetadataDecodeError(cause: Exception) : PlayspaceAPIException("Could not decode story metadata", cause)
    class GetStoryPositionCastError(cause: Exception) : PlayspaceAPIException("Story position is not an integer", cause)
    class GetStoryTimelineDecodeError(cause: Exception) : PlayspaceAPIException("Could not decode story timeline", cause)
}
