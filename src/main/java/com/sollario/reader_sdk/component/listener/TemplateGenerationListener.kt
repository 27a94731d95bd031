package com.sollario.reader_sdk.component.listener

import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage

/** Told when a template page's content has been generated from its template. */
fun interface TemplateGenerationListener {
    fun templateGenerated(page: TemplatePage, renderedContent: String)
}
