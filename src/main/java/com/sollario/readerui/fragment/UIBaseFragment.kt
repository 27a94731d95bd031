package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.readerui.component.model.PublicationGroup

/** A newsstand screen that loads its content and can load it again; its refresh spinner shows while it loads. */
abstract class UIBaseFragment : Fragment() {
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** The view is set up on the UI thread (MultiActionRunnable action 1). */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().runOnUiThread(MultiActionRunnable(1, this, view))
    }

    open fun setupView(view: View) {}

    open fun refreshContent() {}

    open fun onPublicationGroupLoaded(group: PublicationGroup?) {}

    fun setLoading(loading: Boolean) {
        swipeRefreshLayout?.isRefreshing = loading
    }

    companion object {
        /** The content loads once the screen is laid out (posted as TaskRunnable id 9). */
        fun runDeferred(fragment: UIBaseFragment) = fragment.refreshContent()
    }
}
