// Only what the handler classes (DelegatingListener, TaskRunnable id 25) use; the media popovers
// (issue 14) bring the rest.
package com.sollario.timessdk.ui.fragment.reader.popover

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A helper screen's Brightcove video, with an overlay hidden in full screen and its details below. */
class FragmentHelperScreenBrightcovePlayer : Fragment() {
    var overlayContainer: ViewGroup? = null
    var detailsView: View? = null

    fun showHideView(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
