/*
 * Binds each newsstand row. onCreateViewHolder inflates the edition layout into a
 * ContentViewHolder. onBindViewHolder fills in the title, the position tag, the shared click
 * listener and the cover. It then reads the edition manager's downloads map, keyed by edition id,
 * to set the row's download button and progress bar. The adapter itself and the row position go
 * into the edition manager's download call.
 */
package com.sollario.readerui.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.DeferredTask
import app.listeners.ClickDispatcher
import com.sollario.psreadersdk.adapter.archive.PSArchiveAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The newsstand's editions: cover and title each, tagged with its position and tapped as [click]
 * says; a row's download button (while the edition is not downloaded) downloads it, and the row
 * shows the download's progress.
 */
open class BasicNewsstandAdapter(private val click: View.OnClickListener) : BasicContentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_item_edition, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items must be non-null and hold a ReaderEdition at every position, or the `!!` and the
        // cast throw while binding.
        val edition = items!![position] as ReaderEdition
        holder as ContentViewHolder
        // displayName wins and name is only the fallback. An edition with a null displayName and
        // the name "Daily" shows "Daily".
        holder.title?.text = edition.displayName ?: edition.name
        // One listener instance serves every row, so the position tag is what sets one row apart
        // from another.
        holder.itemView.setTag(R.id.tag_metaPosition, position)
        holder.itemView.setOnClickListener(click)
        bindCover(holder, edition)
        val editions = ReaderManagerInstance.getInstance().editionManager
        // Rows are recycled, so visibility is set in both cases. Otherwise a row reused from a
        // downloaded edition would keep its button hidden.
        holder.itemView.findViewById<View>(R.id.ps_download).apply {
            visibility = if (edition.isDownloaded) View.GONE else View.VISIBLE
            // If the view's context is not a FragmentActivity, null is passed in its place. The
            // position is the one captured when the row was bound.
            setOnClickListener(ClickDispatcher({ editions.download(edition, this@BasicNewsstandAdapter, position, context as? FragmentActivity) }, 25))
        }
        val progress = holder.itemView.findViewById<ProgressBar>(R.id.ps_download_progress)
        // The lookup is by edition id. No entry means no download is tracked for this edition, and
        // the bar is hidden.
        val entry = editions.downloads[edition.id]
        if (entry == null) progress.visibility = View.GONE
        else DeferredTask(PSArchiveAdapter.DemoViewHolder(holder.itemView, progress), entry.progress, entry.state, 2).run()
    }

    /** The cover is the edition's first page. */
    override fun getImageUrl(item: Any?) = (item as? PublishedEdition)?.coverPid?.let {
        // coverPid serves as the page id. The result is null when the item is not a
        // PublishedEdition or has no coverPid.
        ReaderManagerInstance.getInstance().endpointManager.getPageJpgEndpoint(it, false, 0).toString()
    }
}
