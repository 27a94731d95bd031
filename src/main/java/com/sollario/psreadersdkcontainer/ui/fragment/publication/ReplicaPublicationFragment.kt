/*
 * Shows one publication's editions: the first edition in a lead view with its supplements, then
 * every edition, the first included, in a scrolling list. newInstance sets the publication, and
 * onCreateView builds the views and fills the base class's recyclerView. setupView then fills both
 * parts from the publication and posts a task on the fragment.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatcher
import com.sollario.psreadersdkcontainer.ui.widget.ReplicaLeadEditionView
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/** One publication: its newest edition ([leadEditionView]) with that edition's supplements, then all its editions. */
class ReplicaPublicationFragment : BasePublicationFragment() {
    /**
     * The publication is kept in a field rather than in arguments; when it is null, both parts
     * stay empty.
     */
    var publication: PublicationModel? = null
    var leadEditionView: ReplicaLeadEditionView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ReplicaLeadEditionView(context).also { leadEditionView = it })
            // Zero height with weight 1 gives the list all the height left below the lead view.
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); recyclerView = this },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun setupView(view: View) {
        val click = ClickDispatcher(this, 8)
        publication?.editions?.firstOrNull()?.let { leadEditionView?.setEdition(it, click) }
        adapter = BasicNewsstandAdapter(ClickDispatcher(this, 21)).apply { items = publication?.editions.orEmpty().toMutableList<Any?>() }
        view.post(TaskRunnable(this, 5))
    }

    companion object {
        fun newInstance(publication: PublicationModel) = ReplicaPublicationFragment().apply { this.publication = publication }
    }
}
