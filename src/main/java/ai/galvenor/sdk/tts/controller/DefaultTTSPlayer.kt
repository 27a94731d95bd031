package ai.galvenor.sdk.tts.controller

import ai.galvenor.sdk.JSContext
import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.internal.OnPostMessageListener
import android.util.Log

/** The text-to-speech player in its page's JavaScript context; it keeps the last error it reported. */
class DefaultTTSPlayer(val jsContext: JSContext?, private val messages: OnPostMessageListener?) {
    var lastError: TrinityException? = null
        private set

    fun evaluate(script: String) = jsContext?.evaluate(script) {}

    fun render(url: String) = jsContext?.load(url)

    fun reportError(error: TrinityException) {
        lastError = error
        Log.e("DefaultTTSPlayer", error.message, error.cause)
    }

    fun onError(error: TrinityException) = reportError(error)
}
