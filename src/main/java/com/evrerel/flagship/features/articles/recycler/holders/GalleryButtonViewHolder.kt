/*
 * Binds a GalleryButtonItem to a plain TextView: the label comes from a string resource formatted
 * with the photo count, and the click listener gets the shared helper, the item and its parent
 * gallery.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.widget.TextView
import app.ui.listeners.ActionClickListener
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The button under a gallery's lead photo: a tap shows the gallery's other photos in the article. */
class GalleryButtonViewHolder(private val button: TextView) : ArticleContentViewHolder(button) {
    override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        super.bind(content, position, helper)
        val item = content as GalleryButtonItem
        // The count is every photo of the parent, so a gallery of 12 photos formats as 12, lead
        // photo included.
        button.text = button.resources.getString(R.string.gallery_show_all, item.parentItem.items.size)
        button.setOnClickListener(ActionClickListener(7, helper, item, item.parentItem))
    }
}
