package com.sollario.timessdk.ui.fragment.reader

import androidx.fragment.app.Fragment

/** Content shown on its own; its close button leaves it. */
class StandaloneContentFragment : Fragment() {
    fun z() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
