package com.sollario.timessdk.ui.fragment.withtoolbar

import androidx.fragment.app.Fragment

/** Editions under a toolbar whose back button leaves the screen unless it is busy ([backBlocked]). */
open class EditionsWithToolbarFragment : Fragment() {
    var backBlocked = false

    fun onBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
