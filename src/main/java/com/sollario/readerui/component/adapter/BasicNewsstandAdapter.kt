package com.sollario.readerui.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The newsstand's editions: cover and title each, tagged with its position and tapped as [click] says. */
open class BasicNewsstandAdapter(private val click: View.OnClickListener) : BasicContentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_item_edition, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val edition = items!![position] as ReaderEdition
        holder as ContentViewHolder
        holder.title?.text = edition.displayName ?: edition.name
        holder.itemView.setTag(R.id.tag_metaPosition, position)
        holder.itemView.setOnClickListener(click)
        bindCover(holder, edition)
    }

    /** The cover is the edition's first page. */
    override fun getImageUrl(item: Any?) = (item as? PublishedEdition)?.coverPid?.let {
        ReaderManagerInstance.getInstance().endpointManager.getPageJpgEndpoint(it, false, 0).toString()
    }
}
