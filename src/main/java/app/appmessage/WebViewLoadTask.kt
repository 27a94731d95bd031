package app.appmessage

import android.util.Base64
import com.velsarix.android.appmessages.AppMessageController

// Mode 0 loads the content as a URL; otherwise it is loaded as base64-encoded HTML.
internal class WebViewLoadTask(
    private val owner: AppMessageController,
    private val content: String,
    private val mode: Int,
) : Runnable {
    override fun run() {
        // Kotlin's toByteArray encodes as UTF-8, matching the declared charset; the base64 text
        // omits '=' padding.
        when (mode) {
            0 -> owner.webView.loadUrl(content)
            else -> owner.webView.loadData(
                Base64.encodeToString(content.toByteArray(), Base64.NO_PADDING),
                "text/html; charset=utf-8",
                "base64",
            )
        }
    }
}
