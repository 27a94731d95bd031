package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ai.galvenor.sdk.tts.ActionRunnable
import app.reader.ContentFragmentTask
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.db.ContentDatabase
import com.sollario.reader_sdk.component.threading.ITask
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.readerui.fragment.UIBaseFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * A library screen: what the reader keeps on the device (read from its database off the UI thread),
 * listed in [recycler] under a title ([titleText]) with its count ([countText]) and icon ([icon]);
 * [emptyText] says when there is nothing. It loads once laid out and whenever its content is
 * refreshed.
 */
abstract class SollaRioContentFragment : UIBaseFragment() {
    var recycler: RecyclerView? = null
    var emptyText: TextView? = null
    var titleText: TextView? = null
    var countText: TextView? = null
    var icon: ImageView? = null

    abstract val titleRes: Int
    abstract val emptyRes: Int

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    /** The items, read from the database. */
    abstract fun load(database: ContentDatabase): List<Any?>

    /** Shows the items read. */
    abstract fun show(items: List<Any?>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_library, container, false)

    override fun setupView(view: View) {
        recycler = view.findViewById<RecyclerView>(R.id.ps_library_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = createAdapter()
        }
        emptyText = view.findViewById<TextView>(R.id.ps_library_empty).apply { setText(emptyRes) }
        titleText = view.findViewById<TextView>(R.id.ps_library_title).apply { setText(titleRes) }
        countText = view.findViewById(R.id.ps_library_count)
        icon = view.findViewById(R.id.ps_library_icon)
        for (mode in 1..3) view.post(ContentFragmentTask(this, mode))
        view.post(TaskRunnable(this, 9))
    }

    /** The library page's spinner ([ReplicaEditionPublication]'s) shows while the items are read. */
    override fun refreshContent() {
        val page = requireParentFragment() as ReplicaEditionPublication
        view?.post(TaskRunnable(page, 4))
        val database = ReaderManagerInstance.getInstance().contentDatabase
        PSThreadManager.getInstance().submitTask(ITask {
            val items = load(database)
            PSThreadManager.getInstance().submitOnUiThread(ActionRunnable(page, 19))
            PSThreadManager.getInstance().submitOnUiThread {
                if (view == null) return@submitOnUiThread
                show(items)
            }
        })
    }

    /** The count and, once the list has changed, the empty view follow it. */
    open fun showCount() {
        countText?.visibility = View.VISIBLE
        countText?.text = (recycler?.adapter?.itemCount ?: 0).toString()
        recycler?.post(ContentFragmentTask(this, 4))
    }

    /** Nothing to list: no count either. */
    fun hideCount() {
        countText?.visibility = View.GONE
    }

    companion object {
        /** The list goes back to its top. */
        fun scrollToTop(fragment: SollaRioContentFragment) {
            fragment.recycler?.scrollToPosition(0)
        }
    }
}
