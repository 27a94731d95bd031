// Only what TaskRunnable (id 20) uses; the published edition reader (issue 14) brings the rest.
package com.sollario.timessdk.ui.fragment.published

import android.widget.TextView
import androidx.fragment.app.Fragment

/** The screen shown while a published edition opens, with its status text. */
class PublishedEditionLoadingScreen : Fragment() {
    var statusTextView: TextView? = null
}
