// Only what MultiActionRunnable (action 4) uses; the template reader (issue 14) brings the rest.
package com.sollario.timessdk.ui.fragment.reader.content

import android.webkit.WebView
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/** A template page's web content. */
class TemplateWebViewFragment : Fragment() {
    var webView: WebView? = null

    companion object {
        /** Loads the page's inline HTML (the reference's element). */
        fun loadInlineContent(fragment: TemplateWebViewFragment, content: Ref.ObjectRef<*>) {
            fragment.webView?.loadDataWithBaseURL(null, content.element as? String ?: "", "text/html", "UTF-8", null)
        }
    }
}
