/*
 * Applies one visibility or adapter update to a SearchFragment, chosen by the action code fixed at
 * construction, packaged as a Runnable so it can be posted to run later. Code 0 hides loading, 1
 * shows the empty view, 2 refreshes the adapter, 3 shows loading, 4 refreshes the adapter and
 * hides the empty view, 5 hides the error view, and any other code shows the error view. Each view
 * and the adapter are optional, so a null one makes its update do nothing. Every failure is
 * reported through NewsstandManager instead of propagating. Because these calls touch views, the
 * runnable must run on the UI thread.
 */
package com.sollario.readerui.fragment

import android.view.View
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

/**
 * Each instance performs a single fixed update, so a separate instance is needed for each update
 * to post.
 */
class SearchFragmentUpdateTask(
    private val fragment: SearchFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                try {
                    fragment.loadingView?.visibility = View.GONE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            1 -> {
                try {
                    fragment.emptyView?.visibility = View.VISIBLE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            2 -> {
                try {
                    // notifyDataSetChanged only redraws from the adapter's current items, so the
                    // data must already be changed before this runs.
                    fragment.adapter?.notifyDataSetChanged()
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            3 -> {
                try {
                    fragment.loadingView?.visibility = View.VISIBLE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            4 -> {
                try {
                    // The adapter is refreshed before the empty view is hidden. If the refresh
                    // throws, the empty view keeps its visibility.
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.emptyView?.visibility = View.GONE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            5 -> {
                try {
                    fragment.errorView?.visibility = View.GONE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
            else -> {
                try {
                    // Every code outside 0 to 5 lands here and shows the error view.
                    fragment.errorView?.visibility = View.VISIBLE
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
        }
    }
}
