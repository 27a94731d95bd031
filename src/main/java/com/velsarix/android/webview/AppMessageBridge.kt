package com.velsarix.android.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.webview.PromiseResolveTask
import com.velsarix.android.PushSDK

/**
 * The bridge an in-app message's page calls (as PNBridge): each request carries the id of the
 * page's promise, which the answer resolves or rejects.
 */
class AppMessageBridge(private val webView: WebView) {
    fun webView(): WebView = webView

    @JavascriptInterface
    fun postMessage(id: String, method: String) {
        val pushId = PushSDK.identity.getPushId()
        val task = when {
            method != "getPushId" -> PromiseResolveTask(this, id, "Unknown method: $method", 1)
            pushId == null -> PromiseResolveTask(this, id, "No push id yet", 1)
            else -> PromiseResolveTask(this, id, pushId, 0)
        }
        webView.post(task)
    }
}
