// Only what DelegatingListener (templateGenerated) uses; the template reader (issue 14) brings the rest.
package com.sollario.timessdk.ui.fragment.reader.content

import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage

/** A template page, shown once its content is generated. */
class TemplatePageFragment : Fragment() {
    var page: TemplatePage? = null
    var renderedContent: String? = null

    fun displayTemplate(page: TemplatePage, renderedContent: String) {
        this.page = page
        this.renderedContent = renderedContent
    }
}
