package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

/**
 * Nothing reaches the caller from this listener, including errors.
 */
class PlayspacePlayerSetStoryPositionListener : JSResultListener<String> {
  // The result of the setter call is ignored.
  override fun onResult(result: String) {}
}
