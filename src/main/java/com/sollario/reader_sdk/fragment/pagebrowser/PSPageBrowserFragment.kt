package com.sollario.reader_sdk.fragment.pagebrowser

import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.listener.IBrowsable

/** A page browser inside the reader; it marks the content it was asked to show. */
class PSPageBrowserFragment : Fragment() {
    var selected: IBrowsable? = null
    var mainPage = 0
    var fullImage = false

    companion object {
        fun runDeferred(fragment: PSPageBrowserFragment) {
            fragment.view?.requestLayout()
        }

        /** The main image shows another page, or that page's full image. */
        fun handleMainImageChanged(fragment: PSPageBrowserFragment, page: Int, fullImage: Boolean) {
            fragment.mainPage = page
            fragment.fullImage = fullImage
        }

        fun G(fragment: PSPageBrowserFragment, browsable: IBrowsable) {
            fragment.selected = browsable
        }
    }
}
