/*
 * Lists bookmarked pages, building each row in code as a padded TextView instead of inflating a
 * layout. The TextView shows the page's displayName, or its name when that is null. Every row gets
 * the same click handling, chosen by whether a listener was passed in.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Bookmarked pages, each tagged with its position; a tapped one goes to [click], else to the
 * listener [itemListener] gives.
 */
class BookmarksAdapter(private val onItem: ((Any) -> Unit)?, private val click: View.OnClickListener? = null) : BaseRecyclerViewAdapter() {
    /**
     * Returns the onItem callback as given, which may be null.
     */
    fun itemListener() = onItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items must be non-null with a BaseReaderPage at every position, or binding throws.
        val page = items!![position] as BaseReaderPage
        (holder.itemView as TextView).text = page.displayName ?: page.name
        holder.itemView.setTag(R.id.tag_metaPosition, position)
        // A given click listener is shared by all rows. Only when it is null is a new
        // ClickDispatcher built, one per bind.
        holder.itemView.setOnClickListener(click ?: ClickDispatcher(this, 20))
    }
}
