/*
 * Runs after the caption's next global layout, removing itself first so it acts once, and limits
 * the caption to one line. If the caption had wrapped, the holder truncates it and the cut-off
 * rest goes into captionRef, which the caption's click listener shares; otherwise the full caption
 * is restored and taps are turned off.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.ViewTreeObserver
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import kotlin.jvm.internal.Ref

class GalleryCaptionLayoutListener(
    private val holder: GalleryItemViewHolder,
    private val captionRef: Ref.ObjectRef<String?>,
    private val helper: RecyclerAdapterHelper
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        holder.captionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        holder.captionView.maxLines = 1
        if (holder.captionView.lineCount > 1) {
            val truncated = holder.truncateCaption(holder.captionView, helper)
            captionRef.element = truncated
            holder.captionView.isClickable = true
        } else {
            holder.captionView.text = holder.fullCaption
            holder.captionView.isClickable = false
        }
    }
}
