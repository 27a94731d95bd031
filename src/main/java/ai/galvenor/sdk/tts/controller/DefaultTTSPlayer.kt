package ai.galvenor.sdk.tts.controller

import ai.galvenor.sdk.JSContext
import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.internal.OnPostMessageListener
import ai.galvenor.sdk.internal.events.PlayerEvent
import ai.galvenor.sdk.toTrinityException
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson

/**
 * The text-to-speech player in its page's JavaScript context; it keeps the last error it reported.
 * The page talks back through [Bridge] ("TrinityAndroid"), whose messages go to [messages].
 */
class DefaultTTSPlayer(val jsContext: JSContext?, private val messages: OnPostMessageListener?) {
    var lastError: TrinityException? = null
        private set

    init {
        jsContext?.addBridge(Bridge(), "TrinityAndroid")
    }

    fun evaluate(script: String) = jsContext?.evaluate(script) {}

    fun render(url: String) = jsContext?.load(url)

    fun reportError(error: TrinityException) {
        lastError = error
        Log.e("DefaultTTSPlayer", error.message, error.cause)
    }

    fun onError(error: TrinityException) = reportError(error)

    /** What the page calls, on the web view's own thread. */
    inner class Bridge {
        /**
         * A JSON message such as {"type": "playerReady", "data": {"playerId": "1"}}: its "type"
         * names the player event and "data" holds the event's data. A message that is not a JSON
         * object is reported as an error.
         */
        @JavascriptInterface
        fun postMessage(message: String) {
            @Suppress("UNCHECKED_CAST")
            val payload = try {
                Gson().fromJson(message, LinkedHashMap::class.java) as LinkedHashMap<String, Any?>
            } catch (e: Exception) {
                return reportError(e.toTrinityException())
            }
            val name = payload["type"] as? String
            @Suppress("UNCHECKED_CAST")
            messages?.onPostMessage(payload, name?.let { PlayerEvent(it, payload["data"] as? Map<String, Any?> ?: emptyMap()) })
        }

        @JavascriptInterface
        fun speechLoaded(duration: Float) {
            messages?.onSpeechLoaded(duration)
        }
    }
}
