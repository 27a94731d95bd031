package com.velsarix.android.appmessages

import com.velsarix.android.x0

/** After the card's action on a message that can't be dismissed: it stays on screen. */
internal class r(private val controller: AppMessageController) : () -> Unit {
    override fun invoke() = x0.a.g("Appmessage ${controller.b.a_4} stays shown")
}
