/*
 * Shows one web page inside a pull-to-refresh container. newInstance stores the URL in the
 * fragment's arguments, onCreateView builds a WebView wrapped in a SwipeRefreshLayout, and
 * onViewCreated loads the stored URL. Both views sit in lateinit fields, so they can be used only
 * after onCreateView has run.
 */
package com.selrator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener

/**
 * A section shown as a web page ([URL]); pulling it down reloads the page, and its spinner stops
 * after ten seconds.
 */
class WebSectionFragment : Fragment() {
    lateinit var webView: WebView
    lateinit var pullToRefreshView: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView = WebView(inflater.context).apply { webViewClient = WebViewClient() }
        pullToRefreshView = SwipeRefreshLayout(inflater.context).apply {
            addView(webView)
            setOnRefreshListener(DelegatingListener(this@WebSectionFragment, 1))
        }
        return pullToRefreshView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no URL among them, nothing is loaded and the page stays blank.
        arguments?.getString(URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val URL = "url"

        fun newInstance(url: String) = WebSectionFragment().apply { arguments = bundleOf(URL to url) }
    }
}
