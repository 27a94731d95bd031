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
 * listed in [b] under a title ([e]) with its count ([f]) and icon ([g]); [d] says when there is
 * nothing. It loads once laid out and whenever its content is refreshed.
 */
abstract class SollaRioContentFragment : UIBaseFragment() {
    var b: RecyclerView? = null
    var d: TextView? = null
    var e: TextView? = null
    var f: TextView? = null
    var g: ImageView? = null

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
        b = view.findViewById<RecyclerView>(R.id.ps_library_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = createAdapter()
        }
        d = view.findViewById<TextView>(R.id.ps_library_empty).apply { setText(emptyRes) }
        e = view.findViewById<TextView>(R.id.ps_library_title).apply { setText(titleRes) }
        f = view.findViewById(R.id.ps_library_count)
        g = view.findViewById(R.id.ps_library_icon)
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
    open fun G() {
        f?.visibility = View.VISIBLE
        f?.text = (b?.adapter?.itemCount ?: 0).toString()
        b?.post(ContentFragmentTask(this, 4))
    }

    /** Nothing to list: no count either. */
    fun F() {
        f?.visibility = View.GONE
    }

    companion object {
        /** The list goes back to its top. */
        fun y(fragment: SollaRioContentFragment) {
            fragment.b?.scrollToPosition(0)
        }
    }
}
