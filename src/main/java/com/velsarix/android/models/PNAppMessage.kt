package com.velsarix.android.models

import android.content.Context
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.enums.PNAppMessageStyle
import com.velsarix.android.enums.PNNotificationActionType

/** An in-app message: a page (at [url], or inline [html]) on a card, and what a tap on the card does. */
class PNAppMessage internal constructor(
    /** The message's id. */
    val a_4: String,
    val url: String? = null,
    val html: String? = null,
    internal val action: PNAppMessageAction? = null,
    /** The style. */
    val d: PNAppMessageStyle = PNAppMessageStyle.MODAL,
    private val position: PNAppMessagePosition = PNAppMessagePosition.CENTER,
    /** Whether it has a close button. */
    val j: Boolean = true,
    private val dismissible: Boolean = true,
    val animationBehavior: PNAnimationBehavior? = null,
) {
    /** Whether it fills the window. */
    fun d() = d == PNAppMessageStyle.FULLSCREEN

    /** Whether a touch outside dismisses it. */
    fun e() = dismissible

    /** Where it shows; the same on every screen. */
    fun f(context: Context) = if (d()) PNAppMessagePosition.FULLSCREEN else position
}

internal class PNAppMessageAction(val type: PNNotificationActionType, val url: String?)
