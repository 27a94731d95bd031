/*
 * Result listener that ignores whatever its JavaScript call returns.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class SetSubtitleFirstListener : JSResultListener<String> {
    override fun onResult(result: String) {}
}
