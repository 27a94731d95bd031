package com.velsarix.android.appmessages

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import app.appmessage.CardClickListener
import app.appmessage.WebViewLoadTask
import com.sollario.readerui.fragment.MultiActionRunnable
import com.velsarix.android.models.PNAnimationBehavior
import com.velsarix.android.models.PNAppMessage
import com.velsarix.android.webview.AppMessageBridge

/**
 * One in-app message on screen: a card holding the message's page, a close button, and the popup
 * window that shows them over the activity.
 */
class AppMessageController internal constructor(
    /** The activity the message shows over. */
    @JvmField val a_4: Activity,
    /** The message. */
    @JvmField val b: PNAppMessage,
    private val manager: AppMessageQueue,
    /** False for a stored message coming back: it shows at rest. */
    val animateOnShow: Boolean,
) {
    val style = Style(b.animationBehavior)

    /** The message's page. */
    @JvmField
    val o = WebView(a_4)
    val cardView = FrameLayout(a_4)

    /** The close button. */
    @JvmField
    val q: View = ImageButton(a_4).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    /** The popup's content: the card and the close button. */
    @JvmField
    val n = FrameLayout(a_4)

    /** Carries out the card's action. */
    @JvmField
    val s = AppMessageActionHandler(a_4)

    /** The card's action. */
    @JvmField
    internal val p = b.action

    /** The popup window, once shown. */
    @JvmField
    var r: PopupWindow? = null
    var isShown = false

    /** Whether the message is on screen already. */
    val j: Boolean get() = isShown

    init {
        cardView.addView(o, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        n.addView(cardView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        n.addView(q, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        o.addJavascriptInterface(AppMessageBridge(o), "PNBridge")
        o.post(if (b.url != null) WebViewLoadTask(this, b.url, 0) else WebViewLoadTask(this, b.html.orEmpty(), 1))
        cardView.setOnClickListener(CardClickListener(this, if (b.e()) 0 else 1))
        q.setOnClickListener { dismiss() }
    }

    /** Shows the popup over the activity (MultiActionRunnable 10), with the show animation. */
    fun show() = MultiActionRunnable(10, this, a_4).run()

    /** Takes the message off the screen; the next one follows. */
    fun dismiss() = manager.f(false)

    class Style(val animationBehavior: PNAnimationBehavior?) {
        /** The card's bounds once laid out: the slide animations' offsets. */
        val cardBounds = Rect()
    }
}
