/*
 * Decodes the page's JSON answer to a story-metadata query into a list of StoryMetadata. The
 * literal "null" goes to the uninitialized error, and any exception raised inside the try goes to
 * the decode error.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class PlayspacePlayerGetStoryMetadataListener(
        private val onSuccess: (List<StoryMetadata>) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {
  override fun onResult(result: String) {
    if (result == "null") {
      return onException(PlayspaceAPIException.GetStoryMetadataUninitializedError)
    }
    try {
      // A fresh Json is built on each call, and ignoreUnknownKeys lets each object carry keys
      // beyond title, duration and clickUrl without failing.
      val json = Json { ignoreUnknownKeys = true }
      onSuccess(
              json.decodeFromString(
                      ListSerializer(StoryMetadata.serializer()),
                      result,
              )
      )
    } catch (e: Exception) {
      onException(PlayspaceAPIException.GetStoryMetadataDecodeError(e))
    }
  }
}
