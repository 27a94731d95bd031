/*
 * Receives the image manager's result for one cover row. On success, a DeferredAction carrying the
 * adapter and the row's holder is queued on the UI thread; the drawable itself is not passed on.
 * On failure, the exception goes to NewsstandManager.reportException, which hands it to
 * ReaderManager.reportError.
 */
package com.sollario.readerui.component.adapter

import android.graphics.drawable.Drawable
import com.sollario.reader_sdk.component.images.PSImageManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.google.android.exoplayer2.video.DeferredAction

/** A cover came in: its frame takes the cover's proportions. */
class LoadImageCallback(private val adapter: BasicContentAdapter, private val holder: ContentViewHolder) : PSImageManager.ImageListener {
    override fun onImageLoaded(drawable: Drawable) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(27, adapter, holder))

    override fun onImageFailed(exception: ContentException) = NewsstandManager.reportException(exception)
}
