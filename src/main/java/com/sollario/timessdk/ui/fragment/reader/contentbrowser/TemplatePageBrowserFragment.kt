package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The template editions' page browser: a carousel of pages, opened at [mStartPage]. */
class TemplatePageBrowserFragment : Fragment() {
    var mImageCarouselView: ViewGroup? = null
    var mStartPage = 0
}
