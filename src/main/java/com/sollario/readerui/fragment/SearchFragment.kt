/*
 * Runs searches through the reader's content manager and acts as its own result listener.
 * onViewCreated wires the views, the search action and the two buttons, then searches at once if
 * the activity's intent carries SearchManager.QUERY. Results and failures post numbered
 * SearchFragmentUpdateTask steps onto the view's message queue, so they run in posting order on
 * the UI thread. Result rows and buttons are handled by SearchFragmentClickHandler, each with its
 * own number.
 */
package com.sollario.readerui.fragment

import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Searches the editions, or the edition that the reader it was opened from shows: the query (the keyboard's search action) lists the matching pages, each
 * opening the reader at its page (a query that the screen was opened with is searched at once); loading, empty and error views show as the search goes.
 */
class SearchFragment : Fragment(), IContentManager.IContentListListener, IContentManager.IContentListener {
    var adapter: BaseRecyclerViewAdapter? = null
    var searchInput: TextView? = null
    var loadingView: View? = null
    var emptyView: View? = null
    var errorView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingView = view.findViewById(R.id.ps_search_loading)
        emptyView = view.findViewById(R.id.ps_search_empty)
        errorView = view.findViewById(R.id.ps_search_error)
        // The clear and reset buttons both use SearchFragmentClickHandler and differ only in the
        // number passed.
        view.findViewById<View>(R.id.ps_search_clear).setOnClickListener(SearchFragmentClickHandler(this, 2))
        view.findViewById<View>(R.id.ps_search_reset).setOnClickListener(SearchFragmentClickHandler(this, 1))
        searchInput = view.findViewById<TextView>(R.id.ps_search_input).apply {
            // Returns true, consuming the action, only for IME_ACTION_SEARCH. Every other editor
            // action returns false and is left to default handling.
            setOnEditorActionListener { v, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(v.text.toString()) } }
        }
        adapter = ResultsAdapter()
        view.findViewById<RecyclerView>(R.id.ps_search_results).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchFragment.adapter
        }
        // The query is put into the field before searching, so the field shows what was searched.
        activity?.intent?.getStringExtra(SearchManager.QUERY)?.let { searchInput?.text = it; search(it) }
    }

    fun search(query: String) {
        // Blank or whitespace-only queries start nothing. A query such as "  tax  " is searched as
        // "tax".
        if (query.isBlank()) return
        // These two tasks are queued before the search call, so any task a result posts later runs
        // after them. While view is null, before the view exists or after it is destroyed, nothing
        // is posted.
        view?.post(SearchFragmentUpdateTask(this, 5))
        view?.post(SearchFragmentUpdateTask(this, 3))
        // When the intent has no edition GUID extra, null is passed. requireActivity throws when
        // detached, and the cast fails unless the host is a PSSearchActivity.
        ReaderManagerInstance.getInstance().contentManager.search(query.trim(), activity?.intent?.getStringExtra(ReaderManager.EXTRA_EDITION_GUID), requireActivity() as PSSearchActivity, this)
    }

    override fun contentListLoaded(list: List<*>?) {
        // Only BaseContent entries are kept. A list of 5 with 2 other entries gives 3 rows, and a
        // null list gives none.
        adapter?.items = list.orEmpty().filterIsInstance<BaseContent>().toMutableList<Any?>()
        view?.post(SearchFragmentUpdateTask(this, 0))
        // Emptiness is checked after filtering, so a non-empty list with no BaseContent counts as
        // empty.
        if (adapter?.items.isNullOrEmpty()) {
            view?.post(SearchFragmentUpdateTask(this, 2))
            view?.post(SearchFragmentUpdateTask(this, 1))
        } else {
            view?.post(SearchFragmentUpdateTask(this, 4))
        }
    }

    override fun contentFailed(exception: ContentException) {
        view?.post(SearchFragmentUpdateTask(this, 0))
        view?.post(SearchFragmentUpdateTask(this, 6))
    }

    /**
     * Single-item loads do not drive this screen; only the list and failure callbacks do.
     */
    override fun contentLoaded(content: Any?) {}

    /** Clears the query and the results, and the views that told of the last search. */
    fun resetSearch() {
        // Clears the shown query, then empties the result list in place before the three updates
        // are queued.
        searchInput?.text = ""
        adapter?.items?.clear()
        view?.post(SearchFragmentUpdateTask(this, 0))
        view?.post(SearchFragmentUpdateTask(this, 4))
        view?.post(SearchFragmentUpdateTask(this, 5))
    }

    /**
     * Inner, so each row's handler can be given the outer fragment.
     */
    private inner class ResultsAdapter : BaseRecyclerViewAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_item_search_result, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = (items!![position] as BaseContent).displayName
            holder.itemView.setTag(R.id.tag_metaPosition, position)
            // A new handler per bind. It receives the tapped row view, which carries the position
            // tag set just above.
            holder.itemView.setOnClickListener(SearchFragmentClickHandler(this@SearchFragment, 0))
        }
    }
}
