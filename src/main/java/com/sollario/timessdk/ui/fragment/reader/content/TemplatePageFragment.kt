package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.json.JSONArray

/** A template page: its content, generated from its template, in a web view, with its adverts below. */
class TemplatePageFragment : Fragment() {
    var page: TemplatePage? = null
    var renderedContent: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = R.id.ps_template_content }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply { id = R.id.ps_template_adverts; orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val page = TemplateReader.pageOf(this) as? TemplatePage ?: return
        ReaderManagerInstance.getInstance().contentManager.generateTemplate(page, DelegatingListener(this, 0))
    }

    fun displayTemplate(page: TemplatePage, renderedContent: String) {
        this.page = page
        this.renderedContent = renderedContent
        val adverts = JSONArray(page.mAdverts ?: "[]")
        val transaction = childFragmentManager.beginTransaction().replace(R.id.ps_template_content, TemplateWebViewFragment.newInstance(renderedContent))
        for (i in 0 until adverts.length()) {
            val advert = adverts.getJSONObject(i)
            transaction.add(R.id.ps_template_adverts, TemplateAdvertImage.newInstance(advert.getString("image"), advert.optString("link")))
        }
        transaction.commitNow()
    }
}
