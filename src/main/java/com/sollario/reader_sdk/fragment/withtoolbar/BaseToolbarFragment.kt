package com.sollario.reader_sdk.fragment.withtoolbar

import android.view.View

/** A reader screen with a toolbar, shown once the screen is laid out. */
open class BaseToolbarFragment : ReaderWithToolbarFragment() {
    companion object {
        fun runDeferred(fragment: BaseToolbarFragment) {
            fragment.toolbar?.visibility = View.VISIBLE
        }
    }
}
