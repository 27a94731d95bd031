package ai.galvenor.sdk

import ai.galvenor.sdk.tts.controller.DefaultTTSPlayer
import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

/** Shows the text-to-speech player's page. */
class TrinityPlayerView(context: Context) : FrameLayout(context) {
    val webView = WebView(context).also { addView(it) }
    var errorLogger: DefaultTTSPlayer? = null
        private set

    fun setErrorLogger(logger: DefaultTTSPlayer) {
        errorLogger = logger
    }
}

/** Runs scripts in, and loads, a player's page. */
class JSContext(private val webView: WebView) {
    fun evaluate(script: String, callback: (String?) -> Unit) = webView.evaluateJavascript(script) { callback(it) }

    fun load(url: String) = webView.loadUrl(url)

    /** Lets the page's scripts call [bridge] as the global [name]. */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun addBridge(bridge: Any, name: String) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(bridge, name)
    }
}

fun TrinityPlayerView.asJSContext() = JSContext(webView)
