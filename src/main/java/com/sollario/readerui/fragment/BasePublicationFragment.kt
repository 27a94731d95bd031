/*
 * Gives publication screens a recycler and an adapter to fill. openEdition hands an edition to the
 * reader with default ContentOptions and no callback.
 */
package com.sollario.readerui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/** A publication's editions in a list; a tapped one opens in the reader. */
abstract class BasePublicationFragment : UIBaseFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: BaseRecyclerViewAdapter? = null

    fun openEdition(edition: ReaderEdition?) {
        // A null edition is ignored, so nothing is loaded.
        if (edition == null) return
        // The fragment's context is null once it is detached, and that null is passed on as it is.
        ReaderManagerInstance.getInstance().loadReader(context, edition, ContentOptions(), null)
    }
}
