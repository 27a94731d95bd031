package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.view.View
import android.widget.TextView
import app.reader.ContentFragmentTask
import app.reader.DownloadsFragmentTask
import app.ui.click.ReaderClickListener
import app.ui.listeners.ActionClickListener
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.db.ContentDatabase
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The downloaded editions (replica and template), sorted by the order [sortOrder], which the sort
 * label ([sortLabel]) offers to change and the prefs keep as "downloadSortOrder"; [downloadsAdapter]
 * lists them. A tapped edition opens in the reader (ReaderClickListener, type 16).
 */
class SollaRioDownloadsFragment : SollaRioContentFragment() {
    /** A sort order of the downloads: its name [name], as the label shows and the prefs keep it. */
    class SortOrder(@JvmField val name: String, val comparator: Comparator<Any?>)

    var sortOrder = SORT_ORDERS[0]
    var downloadsAdapter: DownloadsAdapter? = null

    override val titleRes = R.string.ps_downloads_title
    override val emptyRes = R.string.ps_downloads_empty

    override fun createAdapter() = DownloadsAdapter(ReaderClickListener(this, 16)).also { downloadsAdapter = it }

    override fun setupView(view: View) {
        val saved = ReaderPreferences.getUserPrefs().getString("downloadSortOrder", null)
        sortOrder = SORT_ORDERS.firstOrNull { it.name == saved } ?: sortOrder
        super.setupView(view)
        view.findViewById<TextView>(R.id.ps_library_sort).apply {
            visibility = View.VISIBLE
            text = sortLabel(sortOrder)
            setOnClickListener(ActionClickListener(8, this@SollaRioDownloadsFragment, this, SORT_ORDERS))
        }
    }

    fun sortLabel(order: SortOrder): CharSequence = getString(R.string.ps_downloads_sort, order.name)

    override fun load(database: ContentDatabase): List<Any?> =
        database.readerEditionDao.getDownloaded() + database.templateEditionDao.getDownloaded()

    override fun show(items: List<Any?>) {
        downloadsAdapter?.setItems(sorted(items, sortOrder))
        recycler?.post(DownloadsFragmentTask(this, 0))
        recycler?.post(ContentFragmentTask(this, 0))
    }

    companion object {
        private fun date(edition: Any?) = (edition as ReaderEdition).date.orEmpty()

        val SORT_ORDERS = arrayOf(
            SortOrder("Newest", compareByDescending(::date)),
            SortOrder("Oldest", compareBy(::date)),
            SortOrder("Title", compareBy { (it as ReaderEdition).displayName ?: it.name })
        )

        @JvmStatic
        fun sorted(items: List<Any?>, order: SortOrder): List<Any?> = items.sortedWith(order.comparator)
    }
}
