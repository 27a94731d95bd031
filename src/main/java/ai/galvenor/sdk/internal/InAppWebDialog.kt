package ai.galvenor.sdk.internal

import android.app.Dialog
import android.content.Context
import android.webkit.WebView

/** A web page the player opens in a dialog. */
class InAppWebDialog(context: Context, url: String) : Dialog(context) {
    init {
        setContentView(WebView(context).apply { loadUrl(url) })
    }
}
