/*
 * Parses the page's answer to a story-position query as an Int, mapping the literal "null" to an
 * uninitialized error.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class PlayspacePlayerGetStoryPositionListener(
        private val onSuccess: (Int) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {
  override fun onResult(result: String) {
    if (result == "null") {
      return onException(PlayspaceAPIException.GetStoryPositionUninitializedError)
    }
    try {
      // Text that is not a plain integer, such as "2.5" or a quoted "3", makes toInt throw and is
      // reported as a cast error.
      onSuccess(result.toInt())
    } catch (e: Exception) {
      onException(PlayspaceAPIException.GetStoryPositionCastError(e))
    }
  }
}
