package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioContentFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.readerui.fragment.BasePaperFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * A page of the e-edition's library: its content fragment (the downloads, or the bookmarks when the
 * custom view is "bookmarks") under a pull to refresh, which refreshes the content; the page is its
 * own ui fragment, whose spinner shows while the content loads.
 */
class ReplicaEditionPublication : BasePaperFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SwipeRefreshLayout(inflater.context).apply {
            id = R.id.ps_refresh
            addView(FrameLayout(context).apply { id = R.id.ps_library_content })
        }

    override fun setupView(view: View) {
        swipeRefreshLayout = (view as SwipeRefreshLayout).apply { setOnRefreshListener(DelegatingListener(this@ReplicaEditionPublication, 0)) }
        val content = childFragmentManager.findFragmentById(R.id.ps_library_content) as SollaRioContentFragment?
            ?: (if (arguments?.getString(CUSTOM_VIEW) == "bookmarks") SollaRioBookmarksFragment() else SollaRioDownloadsFragment())
                .also { childFragmentManager.beginTransaction().replace(R.id.ps_library_content, it).commitNow() }
        uiFragment = this
        contentFragment = content
    }

    companion object {
        private const val CUSTOM_VIEW = "customView"

        fun newInstance(customView: String) = ReplicaEditionPublication().apply { arguments = bundleOf(CUSTOM_VIEW to customView) }
    }
}
