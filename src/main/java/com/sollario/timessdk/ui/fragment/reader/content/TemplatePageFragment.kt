/*
 * Shows one template page in code, stacking a hidden read-aloud control, a content frame and an
 * advert column. On view creation, the page is found from the reader's arguments and the content
 * manager is asked to generate it. displayTemplate then places a web view of the rendered content
 * and one advert fragment per advert in one transaction. It also builds the articles' spoken text
 * and hands it on, with this fragment as listener. contentLoaded then reveals the control, while
 * contentFailed shows an error message. On destroy, a deferred action gets the page id for the
 * speech manager.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ai.galvenor.sdk.tts.DispatchRunnable
import app.listeners.ActionClickListener
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.text_to_speech.TTSData
import com.sollario.reader_sdk.component.threading.PSThreadManager
import androidx.fragment.app.Fragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.json.JSONArray

/**
 * A template page: its content, generated from its template, in a web view, with its adverts below;
 * above, once its articles' text is kept, the control that reads them aloud. A page that cannot be
 * generated shows an error message.
 */
class TemplatePageFragment : Fragment(), IContentManager.IContentListener {
    /**
     * Set only by displayTemplate; onDestroy acts on it only when it is set.
     */
    var page: TemplatePage? = null
    var renderedContent: String? = null
    var listenView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.ps_listen)
                setPadding(32, 16, 32, 16)
                // Shown by contentLoaded once the speech text is kept.
                visibility = View.GONE
                setOnClickListener(ActionClickListener(3))
            }.also { listenView = it })
            // Weight 1 gives the content all the height the control and adverts leave.
            addView(FrameLayout(context).apply { id = R.id.ps_template_content }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply { id = R.id.ps_template_adverts; orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page that is missing, or not a TemplatePage, leaves the fragment empty: nothing is
        // generated.
        val page = TemplateReader.pageOf(this) as? TemplatePage ?: return
        // Generation failures come back to this fragment's contentFailed.
        ReaderManagerInstance.getInstance().contentManager.generateTemplate(page, DelegatingListener(this, 0), this)
    }

    fun displayTemplate(page: TemplatePage, renderedContent: String) {
        this.page = page
        this.renderedContent = renderedContent
        // A null adverts string is read as an empty array, so only the web view is placed.
        val adverts = JSONArray(page.mAdverts ?: "[]")
        // One transaction holds the content and every advert. For example, two adverts give the
        // web view plus two TemplateAdvertImage fragments, stacked in array order.
        val transaction = childFragmentManager.beginTransaction().replace(R.id.ps_template_content, TemplateWebViewFragment.newInstance(renderedContent))
        for (i in 0 until adverts.length()) {
            val advert = adverts.getJSONObject(i)
            // getString requires an image on each advert, or a JSONException ends this method. A
            // missing link becomes an empty string.
            transaction.add(R.id.ps_template_adverts, TemplateAdvertImage.newInstance(advert.getString("image"), advert.optString("link")))
        }
        // Committed at once, so the views are in place before the speech text is sent.
        transaction.commitNow()
        val articles = JSONArray(page.articles ?: "[]")
        // Each article gives "title. body", joined with spaces. For example, titles A and B with
        // bodies x and y give "A. x B. y".
        val text = (0 until articles.length()).joinToString(" ") { articles.getJSONObject(it).let { a -> a.optString("title") + ". " + a.optString("body") } }
        // The tag carries the page id.
        listenView?.tag = page.id
        PSThreadManager.getInstance().submitOnUiThread(DispatchRunnable(22, ReaderManagerInstance.getInstance().ttsManager, TTSData(page.id, text), this))
    }

    /** The page's text is kept for reading aloud: its read-aloud control shows. */
    override fun contentLoaded(content: Any?) {
        listenView?.visibility = View.VISIBLE
    }

    /** The page could not be generated: an error message says so. */
    override fun contentFailed(exception: ContentException) {
        // Allowing state loss still adds the message if the failure arrives after the state was
        // saved.
        childFragmentManager.beginTransaction().add(FragmentErrorMessage.newInstance(getString(R.string.ps_template_failed)), null).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Only a page that reached displayTemplate queues this deferred action, with the page's
        // id, for the speech manager.
        page?.let { PSThreadManager.getInstance().submitOnUiThread(DeferredAction(8, ReaderManagerInstance.getInstance().ttsManager, it.id)) }
        super.onDestroy()
    }
}
