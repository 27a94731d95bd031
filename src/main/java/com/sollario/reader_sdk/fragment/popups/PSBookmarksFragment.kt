package com.sollario.reader_sdk.fragment.popups

import android.view.View
import androidx.fragment.app.DialogFragment

/** The reader's bookmarks popup; its close button dismisses it. */
class PSBookmarksFragment : DialogFragment() {
    companion object {
        fun D(fragment: PSBookmarksFragment, v: View?) = fragment.dismissAllowingStateLoss()
    }
}
