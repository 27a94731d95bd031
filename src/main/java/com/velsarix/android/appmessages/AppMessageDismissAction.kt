package com.velsarix.android.appmessages

/** The end of the show animation: the card is at rest and nothing more is to do. */
internal class AppMessageDismissAction : () -> Unit {
    override fun invoke() {}
}
