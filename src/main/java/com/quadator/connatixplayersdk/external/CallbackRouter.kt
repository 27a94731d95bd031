package com.quadator.connatixplayersdk.external

import android.webkit.ValueCallback
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.evrerel.flagship.features.articles.recycler.holders.WebContentViewHolder
import org.prebid.mobile.addendum.AdViewUtils

/**
 * Routes a JavaScript result to the target selected by [kind]:
 * 0 = [JSResultListener], 1 = [WebContentViewHolder] height update,
 * 2 = string function; any other value is left alone (Prebid's [AdViewUtils] finds its cache ids itself).
 */
class CallbackRouter(@JvmField val target: Any?, @JvmField val kind: Int) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                // A null target is skipped for kinds 0 and 2.
                @Suppress("UNCHECKED_CAST")
                val listener = target as JSResultListener<String>?
                if (listener != null) {
                    listener.onResult(value as String)
                }
            }
            1 -> {
                val holder = target as WebContentViewHolder
                val height = value as String
                // A null or non-numeric value throws here, leaving the height unchanged.
                val parsedHeight = height.toDouble()
                // Truncates, then pads by 100: "250.7" gives a height of 350.
                holder.webView.layoutParams.height = parsedHeight.toInt() + 100
                // Without this the new height waits for the next layout pass.
                holder.webView.requestLayout()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as ((String) -> Unit)?
                if (function != null) {
                    function.invoke(value as String)
                }
            }
        }
    }
}
