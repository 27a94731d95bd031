/*
 * Shows pages as a horizontal list. The adapter is built in init over a private list. Each row
 * shows its 1-based number and loads the page's url into its image with a cover placeholder.
 * setItems replaces the list at once but posts the refresh, and runDeferred notifies the adapter
 * that every row changed.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A row of titled thumbnails (the page browser's pages, titled by number); a tapped one goes to [onItemClick]. */
class PSTitledContentRecycler(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * Only setItems changes this list. It clears before adding, so old and new pages are never
     * mixed.
     */
    private val items = ArrayList<PageBrowserPage>()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_item_page_thumb, parent, false)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Titles are 1-based: position 0 shows "1".
                holder.itemView.findViewById<TextView>(R.id.ps_thumb_title).text = (position + 1).toString()
                // onItemClick is read at tap time, so setting it after binding still works. The
                // position passed is the one captured when the row was bound.
                holder.itemView.setOnClickListener { onItemClick?.invoke(position) }
                // Every bind builds fresh ImageOptions that set only the placeholder resource.
                val options = ImageOptions().apply { placeholderResource = R.drawable.cover_placeholder }
                // No listener is passed, so the outcome of the load is not observed here.
                ReaderManagerInstance.getInstance().imageManager.loadImage(holder.itemView.findViewById<ImageView>(R.id.ps_thumb_image), items[position].url, options, null)
            }
        }
    }

    companion object {
        fun runDeferred(recycler: PSTitledContentRecycler) {
            // Rebinds every row, to match setItems replacing the whole list.
            recycler.adapter?.notifyDataSetChanged()
        }
    }

    fun setItems(pages: List<PageBrowserPage>) {
        items.clear()
        items.addAll(pages)
        // The list changes now, but the TaskRunnable runs later from the view's message queue.
        post(TaskRunnable(this, 10))
    }
}
