/*
 * Result listener for setting the video index; the result is ignored.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

class SetVideoIndexResultListener : JSResultListener<String> {
    override fun onResult(result: String) {}
}
