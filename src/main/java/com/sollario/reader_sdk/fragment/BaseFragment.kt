package com.sollario.reader_sdk.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** A reader screen that waits for the reader's startup verdict before it shows its content. */
open class BaseFragment : Fragment() {
    var started = false

    companion object {
        fun handleStartupVerdict(fragment: BaseFragment, busy: Boolean) {
            fragment.started = busy
        }

        /** The view takes the visibility given. */
        fun updateView(fragment: BaseFragment, view: View, visibility: Int) {
            view.visibility = visibility
        }
    }
}
