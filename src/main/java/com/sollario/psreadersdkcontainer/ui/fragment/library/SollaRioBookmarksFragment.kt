/*
 * Lists bookmarked pages from both the reader-page and template-page tables, keeping the last list
 * read in bookmarks.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import app.ui.click.ReaderClickListener
import com.sollario.reader_sdk.component.`object`.db.ContentDatabase
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The bookmarked pages ([bookmarks]); a tapped one opens the reader at that page (ReaderClickListener, type 15). */
class SollaRioBookmarksFragment : SollaRioContentFragment() {
    var bookmarks: List<Any?>? = null
    private var adapter: BookmarksAdapter? = null

    override val titleRes = R.string.ps_bookmarks_title
    override val emptyRes = R.string.ps_bookmarks_empty

    override fun createAdapter() = BookmarksAdapter(null, ReaderClickListener(this, 15)).also { adapter = it }

    /**
     * Reader pages come first, then template pages; this runs off the UI thread from
     * refreshContent.
     */
    override fun load(database: ContentDatabase): List<Any?> =
        database.readerPageDao.getBookmarked() + database.templatePageDao.getBookmarked()

    override fun show(items: List<Any?>) {
        bookmarks = items
        adapter?.items = items.toMutableList()
        adapter?.notifyDataSetChanged()
        // The count comes from the adapter's item count, so the adapter must be updated first.
        showCount()
    }
}
