package com.sollario.psreadersdkcontainer.ui.fragment

import com.sollario.timessdk.ui.fragment.reader.TemplateReader

/** The template reader of a published (live) edition. */
class LivePublishedTemplateReader : TemplateReader()
