package com.velsarix.android

/** The push SDK's debug log, written to [PushLogger]. */
class PushDebugLog {
    fun g(message: String) = PushLogger.info(message)

    companion object {
        @JvmField
        val a = PushDebugLog()
    }
}
