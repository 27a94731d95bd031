package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class PlayspacePlayerGetStoryIdListener(
        private val onSuccess: (String?) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {
  override fun onResult(result: String) {
    if (result == "null") {
      return onException(PlayspaceAPIException.GetStoryIdUninitializedError)
    }
    // Any other string is passed through unparsed, so onSuccess never receives null here.
    onSuccess(result)
  }
}
