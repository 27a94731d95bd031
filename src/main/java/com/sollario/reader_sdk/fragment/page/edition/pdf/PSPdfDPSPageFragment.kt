package com.sollario.reader_sdk.fragment.page.edition.pdf

import android.view.View
import androidx.fragment.app.Fragment

/** A PDF page of an edition; shown once rendered. */
class PSPdfDPSPageFragment : Fragment() {
    companion object {
        fun show(fragment: PSPdfDPSPageFragment) {
            fragment.view?.visibility = View.VISIBLE
        }
    }
}
