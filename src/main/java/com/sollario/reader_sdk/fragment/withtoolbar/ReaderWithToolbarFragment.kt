package com.sollario.reader_sdk.fragment.withtoolbar

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

/** A reader screen under its own toolbar; the toolbar's button closes it. */
open class ReaderWithToolbarFragment : Fragment() {
    var toolbar: View? = null

    companion object {
        /** The menu button was dragged: the screen is laid out again around it. */
        fun onMenuDragComplete(fragment: ReaderWithToolbarFragment) {
            fragment.view?.requestLayout()
        }

        fun onToolbarButtonClicked(fragment: ReaderWithToolbarFragment, v: View?) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }

        /** The toolbar's view. */
        fun attachToolbar(fragment: ReaderWithToolbarFragment, toolbar: View) {
            fragment.toolbar = toolbar
        }

        fun setToolbarLayoutParams(fragment: ReaderWithToolbarFragment, params: ViewGroup.LayoutParams) {
            fragment.toolbar?.layoutParams = params
        }

        /** The result of an activity the reader started: nothing to do. */
        fun handleActivityResult(result: ActivityResult?) {}
    }
}
