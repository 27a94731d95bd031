package com.quadator.connatixplayersdk.external

/**
 * A setter's listener waiting on the player's console queue for an error of its call.
 */
class ConsoleListener(val listener: SetAutoQualityListener) {
    fun onConsoleError(message: String) = listener.onError(message)
}
