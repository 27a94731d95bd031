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
    @JvmField val activity: Activity,
    /** The message. */
    @JvmField val message: PNAppMessage,
    private val manager: AppMessageQueue,
    /** False for a stored message coming back: it shows at rest. */
    val animateOnShow: Boolean,
) {
    val style = Style(message.animationBehavior)

    /** The message's page. */
    @JvmField
    val webView = WebView(activity)
    val cardView = FrameLayout(activity)

    /** The close button. */
    @JvmField
    val closeButton: View = ImageButton(activity).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    /** The popup's content: the card and the close button. */
    @JvmField
    val content = FrameLayout(activity)

    /** Carries out the card's action. */
    @JvmField
    val actionHandler = AppMessageActionHandler(activity)

    /** The card's action. */
    @JvmField
    internal val action = message.action

    /** The popup window, once shown. */
    @JvmField
    var popup: PopupWindow? = null
    var isShown = false

    /** Whether the message is on screen already. */
    val alreadyShown: Boolean get() = isShown

    init {
        cardView.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        content.addView(cardView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        content.addView(closeButton, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        webView.addJavascriptInterface(AppMessageBridge(webView), "PNBridge")
        webView.post(if (message.url != null) WebViewLoadTask(this, message.url, 0) else WebViewLoadTask(this, message.html.orEmpty(), 1))
        cardView.setOnClickListener(CardClickListener(this, if (message.isDismissible()) 0 else 1))
        closeButton.setOnClickListener { dismiss() }
    }

    /** Shows the popup over the activity (MultiActionRunnable 10), with the show animation. */
    fun show() = MultiActionRunnable(10, this, activity).run()

    /** Takes the message off the screen; the next one follows. */
    fun dismiss() = manager.hide(false)

    class Style(val animationBehavior: PNAnimationBehavior?) {
        /** The card's bounds once laid out: the slide animations' offsets. */
        val cardBounds = Rect()
    }
}
