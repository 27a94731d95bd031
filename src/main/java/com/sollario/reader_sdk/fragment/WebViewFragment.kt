/*
 * Builds a FrameLayout with a WebView under a hidden, centred retry label and keeps both views in
 * fields. onViewCreated installs an error-watching client and loads the uri from the arguments. An
 * error shows the label, and onRetryClicked hides it and reloads the page.
 */
package com.sollario.reader_sdk.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A web page inside the reader (its "webview" custom view); a page that fails to load says so, and a tap on that retries. */
open class WebViewFragment : Fragment() {
    /**
     * Both views are set in onCreateView and stay null before it; onViewCreated relies on that
     * order through !!.
     */
    var webView: WebView? = null
    var retryView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(WebView(context).also { webView = it })
            addView(TextView(context).apply {
                setText(R.string.ps_web_failed)
                visibility = View.GONE
                setOnClickListener(ClickDispatcher(this@WebViewFragment, 13))
            }.also { retryView = it }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The client is installed before loadUrl so that an error on the first load already
        // reaches it.
        webView!!.webViewClient = object : WebViewClient() {
            @Deprecated("The main frame's errors, as WebView hands them on")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                retryView?.visibility = View.VISIBLE
            }
        }
        // A missing or null uri becomes an empty string instead of throwing.
        webView!!.loadUrl(requireArguments().getString(ARG_URI).orEmpty())
    }

    fun onRetryClicked(v: View?) {
        retryView?.visibility = View.GONE
        webView?.reload()
    }

    companion object {
        private const val ARG_URI = "uri"

        /**
         * requireArguments throws if arguments were never set, so this fragment has to be created
         * through newInstance.
         */
        fun newInstance(uri: String?) = WebViewFragment().apply { arguments = bundleOf(ARG_URI to uri) }
    }
}
