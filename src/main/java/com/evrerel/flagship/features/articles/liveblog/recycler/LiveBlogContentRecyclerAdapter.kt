/*
 * Holds every entry in posts but exposes only the current page. getItemCount and onBindViewHolder
 * both shift positions by (currentPage − 1) × PAGE_SIZE. updatePosts and showPage change the
 * entries or the page, then redraw the whole list.
 */
package com.evrerel.flagship.features.articles.liveblog.recycler

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogEntry
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * A live blog's entries, [PAGE_SIZE] to a page: [showPage] turns to a page and calls [onPageShown],
 * which brings the page's first entry into view.
 */
class LiveBlogContentRecyclerAdapter(
    val posts: MutableList<LiveBlogEntry>,
    val helper: RecyclerAdapterHelper,
    val recycler: RecyclerView,
    private val onPageShown: () -> Unit,
) : RecyclerView.Adapter<LiveBlogContentRecyclerAdapter.EntryHolder>() {
    var currentPage = 1
        private set
    /**
     * Rounds up, with at least one page: 0 entries give 1 page, 10 give 1 and 11 give 2.
     */
    val totalPages get() = maxOf(1, (posts.size + PAGE_SIZE - 1) / PAGE_SIZE)

    /** Shows [entries] in place of the current ones, staying on the current page while there is one. */
    fun updatePosts(entries: List<LiveBlogEntry>) {
        posts.clear()
        posts.addAll(entries)
        // Clamped so a shorter list cannot leave the page past its end. For example, page 3 with
        // 15 entries drops to page 2.
        currentPage = currentPage.coerceAtMost(totalPages)
        notifyDataSetChanged()
    }

    fun showPage(page: Int) {
        // An out-of-range page or the current page does nothing, so onPageShown runs only when the
        // page really changes.
        if (page < 1 || page > totalPages || page == currentPage) return
        currentPage = page
        notifyDataSetChanged()
        onPageShown()
    }

    /**
     * The number of entries left from the page's start, capped at PAGE_SIZE and never negative.
     * For example, 25 entries on page 3 give 5.
     */
    override fun getItemCount() = (posts.size - (currentPage - 1) * PAGE_SIZE).coerceIn(0, PAGE_SIZE)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EntryHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_blog_entry, parent, false))

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
        // position counts within the page, and the page offset maps it to its index in posts.
        val entry = posts[(currentPage - 1) * PAGE_SIZE + position]
        holder.date.text = entry.date
        holder.headline.text = entry.headline
        // Null content shows as empty text.
        holder.content.text = Html.fromHtml(entry.content.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
    }

    class EntryHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.live_blog_entry_date)
        val headline: TextView = view.findViewById(R.id.live_blog_entry_headline)
        val content: TextView = view.findViewById(R.id.live_blog_entry_content)
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
