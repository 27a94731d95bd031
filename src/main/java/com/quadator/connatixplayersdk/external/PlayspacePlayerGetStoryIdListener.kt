package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive

class PlayspacePlayerGetStoryIdListener(
        private val onSuccess: (String?) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {
  override fun onResult(result: String) {
    if (result == "null") {
      return onException(PlayspaceAPIException.GetStoryIdUninitializedError)
    }
    // The page's answer is JSON: a string arrives quoted, and its content is the story id.
    onSuccess(Json.parseToJsonElement(result).jsonPrimitive.content)
  }
}
