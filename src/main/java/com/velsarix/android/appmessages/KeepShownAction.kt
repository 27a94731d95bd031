package com.velsarix.android.appmessages

import com.velsarix.android.PushDebugLog

/** After the card's action on a message that can't be dismissed: it stays on screen. */
internal class KeepShownAction(private val controller: AppMessageController) : () -> Unit {
    override fun invoke() = PushDebugLog.instance.log("Appmessage ${controller.message.id} stays shown")
}
