package com.sollario.readerui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

/** A publication's editions in a list; a tapped one opens in the reader. */
abstract class BasePublicationFragment : UIBaseFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: BaseRecyclerViewAdapter? = null

    fun P(edition: ReaderEdition?) {
        if (edition == null) return
        // A template edition opens in the template reader, as Downloads opens it.
        val options = ContentOptions()
        if (edition.pageType == "template") options.activityClass = PublishedEditionReaderActivity::class.java
        ReaderManagerInstance.getInstance().loadReader(context, edition, options, null)
    }
}
