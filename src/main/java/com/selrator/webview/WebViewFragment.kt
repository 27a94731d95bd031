package com.selrator.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the page at the WEB_URL_PARAM argument in a web view, telling the host activity (a
 * [WebViewEventsListener]) when the web view is ready and when a page starts and finishes loading.
 */
open class WebViewFragment : Fragment() {
    var webView: WebView? = null
        private set

    interface WebViewEventsListener {
        fun onPageStarted()
        fun onPageFinished()
        fun onWebViewReady(webView: WebView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).also { webView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = activity as? WebViewEventsListener
        webView?.apply {
            // Pages such as the games run scripts and keep their state in local storage.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    listener?.onPageStarted()
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    listener?.onPageFinished()
                }
            }
            listener?.onWebViewReady(this)
            arguments?.getString(WebViewActivity.WEB_URL_PARAM)?.let { loadUrl(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
    }
}
