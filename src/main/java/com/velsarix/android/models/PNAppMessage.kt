package com.velsarix.android.models

import android.content.Context
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.enums.PNAppMessageStyle
import com.velsarix.android.enums.PNNotificationActionType

/** An in-app message: a page (at [url], or inline [html]) on a card, and what a tap on the card does. */
class PNAppMessage internal constructor(
    /** The message's id. */
    val id: String,
    val url: String? = null,
    val html: String? = null,
    internal val action: PNAppMessageAction? = null,
    /** The style. */
    val style: PNAppMessageStyle = PNAppMessageStyle.MODAL,
    private val position: PNAppMessagePosition = PNAppMessagePosition.CENTER,
    /** Whether it has a close button. */
    val hasCloseButton: Boolean = true,
    private val dismissible: Boolean = true,
    val animationBehavior: PNAnimationBehavior? = null,
) {
    /** Whether it fills the window. */
    fun isFullscreen() = style == PNAppMessageStyle.FULLSCREEN

    /** Whether a touch outside dismisses it. */
    fun isDismissible() = dismissible

    /** Where it shows; the same on every screen. */
    fun displayPosition(context: Context) = if (isFullscreen()) PNAppMessagePosition.FULLSCREEN else position
}

internal class PNAppMessageAction(val type: PNNotificationActionType, val url: String?)
