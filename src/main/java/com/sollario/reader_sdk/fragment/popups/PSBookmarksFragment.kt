/*
 * Shows the bookmarked pages of one edition in a list inside a dialog. onCreateView builds the
 * adapter, whose click turns the reader to the page and dismisses the dialog. onViewCreated fills
 * the adapter: it reads the bookmarks on a worker thread, filters them by the edition GUID from
 * the arguments, and hands them back to the view's thread.
 */
package com.sollario.reader_sdk.fragment.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The reader's bookmarks popup: the bookmarked pages of the edition shown
 * ([ReaderManager.EXTRA_EDITION_GUID]); a tapped one is turned to. Its close button dismisses it.
 */
class PSBookmarksFragment : DialogFragment() {
    var adapter: BookmarksAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Inside the LinearLayout's apply, this name refers to the fragment's adapter field.
            // It must be set here, before the RecyclerView below takes it.
            adapter = BookmarksAdapter({ page ->
                ReaderManagerInstance.getInstance().reader?.goToPage((page as BaseReaderPage).pageNum)
                dismissAllowingStateLoss()
            })
            // The qualifier is needed because inside the RecyclerView's apply a bare adapter means
            // the RecyclerView's own.
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@PSBookmarksFragment.adapter })
            addView(Button(context).apply {
                setText(R.string.ps_archive_close)
                setOnClickListener(ClickDispatcher(this@PSBookmarksFragment, 15))
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val guid = requireArguments().getString(ReaderManager.EXTRA_EDITION_GUID)
        PSThreadManager.getInstance().submit {
            // A missing GUID argument gives null, which matches only pages whose editionGuid is
            // also null.
            val pages = ReaderManagerInstance.getInstance().contentDatabase.readerPageDao.getBookmarked().filter { it.editionGuid == guid }
            // Posting to the view moves the adapter update onto the UI thread. The list is copied
            // into a new mutable list for the adapter.
            view.post {
                adapter?.items = pages.toMutableList()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun onCloseClicked(fragment: PSBookmarksFragment, v: View?) = fragment.dismissAllowingStateLoss()
    }
}
