package com.velsarix.android

/** The push SDK's debug log, written to [PushLogger]. */
class PushDebugLog {
    fun log(message: String) = PushLogger.info(message)

    companion object {
        @JvmField
        val instance = PushDebugLog()
    }
}
