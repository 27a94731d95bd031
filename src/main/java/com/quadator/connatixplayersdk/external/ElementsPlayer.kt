package com.quadator.connatixplayersdk.external

import android.annotation.SuppressLint
import android.content.Context
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.evrerel.flagship.features.articles.recycler.holders.PlayableMediaViewHolder

/**
 * The player for Elements.
 * It extends ConnatixPlayer and implements ElementsAPI, which adds methods specific to Elements.
 * @param context The Android context.
 * @param holder The PlayableMediaViewHolder associated with this player.
 */
@SuppressLint("ViewConstructor")
class ElementsPlayer(
    context: Context,
    holder: PlayableMediaViewHolder
) : ConnatixPlayer(context, holder), ElementsAPI {


    /**
     * Sets automatic quality to the player.
     *
     * @param listener Optional listener; it is queued on the console listener queue, and the head of that queue
     * is removed again once the call returns.
     */
    override fun setAutoQuality(
        listener: SetAutoQualityListener?
    ) {
        // The listener is queued only when it is non-null, and the result callback below dequeues
        // only in that same case, so additions and removals stay paired.
        val functionName = "setAutoQuality"
        val callName = "window.player.$functionName();"
        if (listener != null)
            jsConsoleListenerQueue.items.add(ConsoleListener(listener = listener))
        val resultListener = object : JSResultListener<String> {
            override fun onResult(result: String) {
                if (listener != null) {

                    if (!jsConsoleListenerQueue.items.isEmpty()) {
                        // This removes the head of the queue, which is the oldest queued listener
                        // and not necessarily the one added by this call.
                        jsConsoleListenerQueue.items.removeFirst()
                    }
                }
            }
        }
        // The script is not run inline. It is posted through handler, and its result comes back
        // through evaluateJavascript's callback.
        handler.post {
            webView.evaluateJavascript(callName) { resultListener.onResult(it) }
        }

    }

}
