package com.sollario.readerui.component.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage

/** Bookmarked pages; a tapped one goes to the listener [x] gives. */
class BookmarksAdapter(private val onItem: ((Any) -> Unit)?) : BaseRecyclerViewAdapter() {
    fun x() = onItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = (items!![position] as BaseReaderPage).name
    }
}
