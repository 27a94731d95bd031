// Only what the handler classes (DelegatingListener, androidx/profileinstaller/a_2) use; the PDF
// pages (issue 14) bring the rest.
package com.sollario.reader_sdk.fragment.page.edition.pdf

import android.view.View
import androidx.fragment.app.Fragment

/** A PDF page of an edition: its page files, shown once rendered. */
class PdfPageFragment : Fragment() {
    var pageFiles: List<String> = emptyList()
    var pageCount = 0

    fun onRenderingFinished() {
        view?.visibility = View.VISIBLE
    }

    companion object {
        fun updatePages(fragment: PdfPageFragment, count: Int, files: List<String>) {
            fragment.pageCount = count
            fragment.pageFiles = files
        }
    }
}
