package com.velsarix.android.appmessages

/** After the card's action: the message is done and leaves the screen. */
internal class DismissAction(private val controller: AppMessageController) : () -> Unit {
    override fun invoke() = controller.dismiss()
}
