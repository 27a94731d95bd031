/*
 * Decodes the page's JSON answer to a story-timeline query into a list of Ints. The literal "null"
 * is reported as uninitialized, and malformed JSON or non-integer entries are reported as a decode
 * error.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class PlayspacePlayerGetStoryTimelineListener(
        private val onSuccess: (List<Int>) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {
  override fun onResult(result: String) {
    if (result == "null") {
      return onException(PlayspaceAPIException.GetStoryTimelineUninitializedError)
    }
    try {
      // An integer array has no keys, so for example "[0,15,30]" yields [0, 15, 30], while
      // "[0,1.5]" throws and reaches the decode error.
      val json = Json { ignoreUnknownKeys = true }
      onSuccess(
              json.decodeFromString(
                      ListSerializer(Int.serializer()),
                      result,
              )
      )
    } catch (e: Exception) {
      onException(PlayspaceAPIException.GetStoryTimelineDecodeError(e))
    }
  }
}
