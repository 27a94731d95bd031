package com.sollario.reader_sdk.fragment.pagebrowser

import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.listener.IBrowsable

/** A page browser inside the reader; it marks the content it was asked to show. */
class PSPageBrowserFragment : Fragment() {
    var selected: IBrowsable? = null

    companion object {
        fun G(fragment: PSPageBrowserFragment, browsable: IBrowsable) {
            fragment.selected = browsable
        }
    }
}
