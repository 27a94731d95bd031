/*
 * Result listener whose onResult discards the returned JavaScript string.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class SetSubtitleSecondListener : JSResultListener<String> {
    override fun onResult(result: String) {}
}
