package com.sollario.readerui.component.adapter

import android.widget.ImageView
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.component.viewholder.ContentViewHolder
import ai.galvenor.sdk.tts.DispatchRunnable

/** Editions with covers: binding a row loads its cover as the thumbnail mode says. */
abstract class BasicContentAdapter : BaseRecyclerViewAdapter() {
    var thumbnailMode: ThumbnailMode? = null
    var scaleType = ImageView.ScaleType.FIT_CENTER

    abstract fun getImageUrl(item: Any?): String?

    /** Where the cover is kept on the device; none keeps it in memory only. */
    open fun getImagePath(item: Any?): String? = null

    fun bindCover(holder: ContentViewHolder, item: Any?) = DispatchRunnable(28, this, holder, item).run()
}
