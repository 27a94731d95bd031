/*
 * Result listener for toggling full screen; it ignores the result.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class ToggleFullScreenResultListener : JSResultListener<String> {
    override fun onResult(result: String) {}
}
