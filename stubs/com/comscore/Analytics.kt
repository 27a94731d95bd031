// Stand-in for the comScore analytics SDK (com.comscore, not served here): counts the app's
// foreground and background notifications; nothing is sent.
package com.comscore

object Analytics {
    /** Screens currently in the foreground, as notified. */
    @Volatile
    var foregroundCount = 0
        private set

    @JvmStatic
    fun notifyEnterForeground() {
        foregroundCount++
    }

    @JvmStatic
    fun notifyExitForeground() {
        foregroundCount--
    }
}
