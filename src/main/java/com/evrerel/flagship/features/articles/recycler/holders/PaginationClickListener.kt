package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/**
 * A live blog's pagination button: [code] 0 to 3 are next, previous, first and last of the top row,
 * 4 to 7 the same of the bottom row.
 */
class PaginationClickListener(private val holder: LiveBlogEntryViewHolder, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = holder.liveBlogContentAdapter
        when (code % 4) {
            0 -> adapter.showPage(adapter.currentPage + 1)
            1 -> adapter.showPage(adapter.currentPage - 1)
            2 -> adapter.showPage(1)
            else -> adapter.showPage(adapter.totalPages)
        }
        holder.updatePagination()
        // The bottom row brings the live blog's top back into view.
        if (code >= 4) holder.entryView.post(TaskRunnable(holder, 18))
    }
}
