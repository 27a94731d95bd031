/*
 * Shows a live blog inside an article as a nested list, with two matching sets of page controls.
 * bind gives the list a new LinearLayoutManager and a new LiveBlogContentRecyclerAdapter built
 * from the model's entries. It loads the entries and calls updatePagination, which copies the
 * adapter's page numbers into both page labels and button states. The eight buttons get
 * PaginationClickListener codes 0 to 7, top set first, and the adapter receives
 * focusFirstRecyclerItem as a callback.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.features.articles.liveblog.recycler.LiveBlogContentRecyclerAdapter
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class LiveBlogEntryViewHolder(view: View) : ArticleContentViewHolder(view) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Assigned only in bind; calling updatePagination before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveBlogContentAdapter: LiveBlogContentRecyclerAdapter
    val entryView = view
    private val liveBlogRecycler = view.findViewById<RecyclerView>(R.id.liveBlogRV)
    private val prevButton = view.findViewById<Button>(R.id.paginationPrevBTN)
    private val nextButton = view.findViewById<Button>(R.id.paginationNextBTN)
    private val firstButton = view.findViewById<Button>(R.id.paginationFirstBTN)
    private val lastButton = view.findViewById<Button>(R.id.paginationLastBTN)
    private val pagesText = view.findViewById<TextView>(R.id.paginationPagesTV)

    private val prevBottomButton = view.findViewById<Button>(R.id.paginationPrevBottomBTN)
    private val nextBottomButton = view.findViewById<Button>(R.id.paginationNextBottomBTN)
    private val firstBottomButton = view.findViewById<Button>(R.id.paginationFirstBottomBTN)
    private val lastBottomButton = view.findViewById<Button>(R.id.paginationLastBottomBTN)
    private val pagesBottomText = view.findViewById<TextView>(R.id.paginationPagesBottomTV)

    private val emptyText = view.findViewById<TextView>(R.id.emptyLiveBlogTV)

    override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        currentItem = content
        // content must be a LiveBlogModel; any other type throws ClassCastException here, after
        // currentItem has been set.
        val liveBlogEntries = (content as LiveBlogModel).entries
        val linearLayoutManager = LinearLayoutManager(entryView.context)
        liveBlogRecycler.layoutManager = linearLayoutManager
        // A new adapter and layout manager on every bind, so a recycled holder keeps no list state
        // from the blog it showed before.
        liveBlogContentAdapter =
            LiveBlogContentRecyclerAdapter(liveBlogEntries.toMutableList(), helper, liveBlogRecycler){this.focusFirstRecyclerItem()}
        liveBlogRecycler.adapter = liveBlogContentAdapter
        liveBlogContentAdapter.updatePosts(liveBlogEntries)
        // Runs after updatePosts so the page numbers it reads match these entries.
        updatePagination()
        nextButton.setOnClickListener(PaginationClickListener(this, 0))
        prevButton.setOnClickListener(PaginationClickListener(this, 1))
        firstButton.setOnClickListener(PaginationClickListener(this, 2))
        lastButton.setOnClickListener(PaginationClickListener(this, 3))

        nextBottomButton.setOnClickListener(PaginationClickListener(this, 4))
        prevBottomButton.setOnClickListener(PaginationClickListener(this, 5))
        firstBottomButton.setOnClickListener(PaginationClickListener(this, 6))
        lastBottomButton.setOnClickListener(PaginationClickListener(this, 7))
    }

    /**
     * Does nothing while the list is empty. Otherwise, once the UI queue reaches the posted block,
     * it redraws the list; 100 ms later it focuses the first row and smooth-scrolls to the top. If
     * row 0 has no laid-out view holder by then, the null checks skip the focus calls and only the
     * scroll runs. Only exceptions thrown while scheduling are caught and logged, since the posted
     * blocks run later, outside this try.
     */
    fun focusFirstRecyclerItem() {
        try {
            val itemCount = liveBlogRecycler?.adapter?.itemCount

            if (itemCount != null && itemCount > 0) {
                pagesText.post {
                    val recycler = liveBlogRecycler
                    val adapter = recycler?.adapter
                    adapter?.notifyDataSetChanged()
                    recycler.postDelayed({

                        val firstViewHolder = recycler.findViewHolderForAdapterPosition(0)
                        firstViewHolder?.itemView?.requestFocus()
                        firstViewHolder?.itemView?.requestFocusFromTouch()
                        firstViewHolder?.itemView?.requestFocus()
                        recycler.smoothScrollToPosition(0)

                    }, 100)
                }
            }
        } catch (ex: java.lang.Exception) {
            Log.e("LiveBlogEntryViewHolder focusFirstRecyclerItemException", ex.stackTraceToString())
        }
    }

    fun updatePagination() {
        // An empty post list always shows 1 of 1, whatever the adapter reports, which disables all
        // four buttons in each set.
        val (currentPage, totalPages) = liveBlogContentAdapter.let{
            if(it.posts.isEmpty()) {
                Pair(1, 1)
            }else{
                Pair(it.currentPage, it.totalPages)
            } }
        val totalPosts = liveBlogContentAdapter.posts.size

        // At page 1 of 3, previous and first are off; at 3 of 3, next and last are off; at 2 of 3,
        // all four are on.
        val enablePrev = currentPage > 1
        val enableNext = currentPage < totalPages
        val pagesTextStr = "$currentPage of $totalPages"

        if(totalPosts == 0){
            emptyText.visibility = View.VISIBLE
        }else{
            emptyText.visibility = View.GONE
        }
        pagesText.text = pagesTextStr
        prevButton.isEnabled = enablePrev
        nextButton.isEnabled = enableNext
        firstButton.isEnabled = enablePrev
        lastButton.isEnabled = enableNext

        pagesBottomText.text = pagesTextStr
        prevBottomButton.isEnabled = enablePrev
        nextBottomButton.isEnabled = enableNext
        firstBottomButton.isEnabled = enablePrev
        lastBottomButton.isEnabled = enableNext
    }
}
