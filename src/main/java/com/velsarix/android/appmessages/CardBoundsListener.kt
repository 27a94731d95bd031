package com.velsarix.android.appmessages

import android.view.ViewTreeObserver

/** Keeps the message's card bounds as laid out. */
internal class CardBoundsListener(private val controller: AppMessageController) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val card = controller.cardView
        controller.style.cardBounds.set(card.left, card.top, card.right, card.bottom)
    }
}
