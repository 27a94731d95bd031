/*
 * Gives a recycled edition list its recycler and adapter fields, plus one way to open an edition:
 * at page 1, with no reader callback.
 */
package com.sollario.readerui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/** Editions in a recycled list, opened in the reader at their first page. */
abstract class RecycledPublicationFragment : UIBaseFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: BaseRecyclerViewAdapter? = null

    fun openEditionAtFirstPage(edition: ReaderEdition?) {
        // A null edition loads nothing. The reader receives the fragment's context, which is null
        // once the fragment is detached.
        if (edition != null) ReaderManagerInstance.getInstance().loadReader(context, edition, ContentOptions().apply { pageNum = 1 }, null)
    }
}
