/*
 * Turns the page's raw string answer to a layout query into a StoryLayout, reporting the literal
 * "null" as uninitialized and any other failure as a cast error.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class PlayspacePlayerGetLayoutListener(
        private val onSuccess: (StoryLayout) -> Unit,
        private val onException: (Exception) -> Unit,
) : JSResultListener<String> {

  override fun onResult(result: String) {
    if (result == "null") return onException(PlayspaceAPIException.GetLayoutUninitializedError)
    try {
      val value = result.toInt()
      // If no layout's value matches, first throws, so for example "7" with no matching layout
      // goes to GetLayoutCastError.
      val layout = StoryLayout.values().first { it.value == value }
      onSuccess(layout)
    } catch (e: Exception) {
      onException(PlayspaceAPIException.GetLayoutCastError(e))
    }
  }
}
