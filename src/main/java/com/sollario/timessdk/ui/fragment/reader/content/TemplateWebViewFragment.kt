/*
 * Shows a template page's HTML in a WebView and lets the page's script open popovers over it. The
 * HTML comes from the arguments and is posted, wrapped in a reference, to a runnable on the UI
 * thread. loadInlineContent is the member that takes such a reference. WebView runs bridge calls
 * off the UI thread, so each call posts its work back, finds the article in the parent
 * TemplatePageFragment's JSON, and adds a popover to the WebView's frame.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.fragment.MultiActionRunnable
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * A template page's web content. The page calls the "reader" bridge to open an article's media or
 * play its video; those open as popovers over the page.
 */
class TemplateWebViewFragment : Fragment() {
    var webView: WebView? = null

    /**
     * The frame's id is the container showPopover adds into, so popovers are drawn above the
     * WebView added here first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.ps_template_web; addView(WebView(context).also { webView = it }) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView!!.settings.javaScriptEnabled = true
        // Under this name the page's script can reach only the @JavascriptInterface methods,
        // openMedia and playVideo.
        webView!!.addJavascriptInterface(this, "reader")
        // A missing argument leaves the element null, which loadInlineContent turns into an empty
        // page.
        val content = Ref.ObjectRef<String>().apply { element = requireArguments().getString(ARG_CONTENT) }
        PSThreadManager.getInstance().submitOnUiThread(MultiActionRunnable(4, this, content))
    }

    /** The page's article [articleId] was tapped on its media item [position]. */
    @JavascriptInterface
    fun openMedia(articleId: String, position: Int) = PSThreadManager.getInstance().submitOnUiThread {
        // If no article matches, or the article has no media array, the tap does nothing.
        val media = article(articleId)?.optJSONArray("media") ?: return@submitOnUiThread
        // Each entry becomes a full address; for entries a.jpg and b.jpg with position 1, the
        // pager gets both and opens on the second.
        val urls = (0 until media.length()).mapTo(ArrayList()) { ReaderManagerInstance.getInstance().endpointManager.getContentUrl(media.getString(it)) }
        showPopover(FragmentArticleMedia.newInstance(urls, position))
    }

    /** The page's article [articleId] asks for its video. */
    @JavascriptInterface
    fun playVideo(articleId: String) = PSThreadManager.getInstance().submitOnUiThread {
        val video = article(articleId)?.optJSONObject("video") ?: return@submitOnUiThread
        showPopover(FragmentHelperScreenBrightcovePlayer.newInstance(video.toString()))
    }

    private fun article(id: String): JSONObject? {
        // With no TemplatePageFragment parent or no articles, the empty array matches nothing and
        // null is returned; with duplicate ids the first article wins.
        val articles = JSONArray((parentFragment as? TemplatePageFragment)?.page?.articles ?: "[]")
        return (0 until articles.length()).map { articles.getJSONObject(it) }.firstOrNull { it.optString("id") == id }
    }

    /**
     * Add, not replace, so popovers stack; commitNow attaches the popover at once and puts nothing
     * on the back stack.
     */
    private fun showPopover(popover: Fragment) = childFragmentManager.beginTransaction().add(R.id.ps_template_web, popover).commitNow()

    companion object {
        private const val ARG_CONTENT = "content"

        fun newInstance(content: String) = TemplateWebViewFragment().apply { arguments = bundleOf(ARG_CONTENT to content) }

        /** Loads the page's inline HTML (the reference's element); its relative addresses are the editions server's. */
        fun loadInlineContent(fragment: TemplateWebViewFragment, content: Ref.ObjectRef<*>) {
            val baseUrl = ReaderManagerInstance.getInstance().endpointManager.baseUrl
            fragment.webView?.loadDataWithBaseURL(baseUrl, content.element as? String ?: "", "text/html", "UTF-8", null)
        }
    }
}
