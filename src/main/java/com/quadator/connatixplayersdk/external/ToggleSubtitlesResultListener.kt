/*
 * Result listener for toggling subtitles; the returned string is ignored.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class ToggleSubtitlesResultListener : JSResultListener<String> {
    override fun onResult(result: String) {}
}
