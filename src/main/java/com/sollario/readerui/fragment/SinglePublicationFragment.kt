package com.sollario.readerui.fragment

import android.view.View

/** One publication on its own, shown once laid out. */
class SinglePublicationFragment : UIBaseFragment() {
    fun runDeferred() {
        view?.visibility = View.VISIBLE
    }
}
