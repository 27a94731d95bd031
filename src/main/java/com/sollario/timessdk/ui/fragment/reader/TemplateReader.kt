// Only what TaskRunnable (id 13) uses; the template reader (issue 14) brings the rest.
package com.sollario.timessdk.ui.fragment.reader

import android.view.View
import androidx.fragment.app.Fragment

/** The template editions' reader, shown once laid out. */
open class TemplateReader : Fragment() {
    companion object {
        fun runDeferred(reader: TemplateReader) {
            reader.view?.visibility = View.VISIBLE
        }
    }
}
