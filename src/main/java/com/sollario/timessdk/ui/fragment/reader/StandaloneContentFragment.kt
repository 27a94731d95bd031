package com.sollario.timessdk.ui.fragment.reader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

/** Content shown on its own; its close button leaves it. */
class StandaloneContentFragment : Fragment() {
    var viewPager: ViewPager? = null
    var loadingView: View? = null

    fun z() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
