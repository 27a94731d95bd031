/*
 * Receives calls from the page's JavaScript through the window.androidSDKInterface bridge and
 * moves each one onto the main looper as a Runnable. Player and ad events become WebEventTask
 * instances, and the render notice becomes an ActionRunnable. The player is held weakly, so every
 * posted task first checks that it still exists.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import java.lang.ref.WeakReference

/** WebPlayerInterface manages the communication from the HTML page.
 *
 */
internal class WebPlayerInterface(player: ConnatixPlayer) {

    val playerRef: WeakReference<ConnatixPlayer> = WeakReference(player)

    /**
     * JavascriptInterface methods are called on a WebView background thread, which is why each one
     * only posts work to the main looper.
     */
    @JavascriptInterface
    fun getPlayerEvent(name: String, content: String) {
        Handler(Looper.getMainLooper()).post(WebEventTask(this, name, content))
    }

    @JavascriptInterface
    fun getIMAPlayerEvent(name: String, content: String) {
        Handler(Looper.getMainLooper()).post(WebEventTask(this, name, content, TaskMode.AD_EVENT))
    }

    /**
     * The status string is ignored.
     */
    @JavascriptInterface
    fun playerIsRendered(status: String) {
        Handler(Looper.getMainLooper()).post(
            ActionRunnable(
                this,
                Action.PLAYER_IS_RENDERED
            )
        )
    }

    enum class Action { PLAYER_IS_RENDERED }

    private class ActionRunnable(private val owner: WebPlayerInterface, private val action: Action) : Runnable {
        override fun run() {
            when (action) {
                Action.PLAYER_IS_RENDERED -> {
                    // If the player has been collected by the time the task runs, the notice is
                    // dropped.
                    val connatixPlayer = owner.playerRef.get() ?: return
                    connatixPlayer.playerIsRendered()
                }
            }
        }
    }
}
