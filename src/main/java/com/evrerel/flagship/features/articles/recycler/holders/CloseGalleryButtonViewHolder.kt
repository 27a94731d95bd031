/*
 * Holds the close-gallery button row shown with an embedded gallery. bind hides the button and its
 * bar, then stores a layout listener in helper.closeGalleryListener. When its view's bottom edge
 * moves, that listener detaches itself from the button, shows the bar for one layout pass and then
 * swaps the bar for the button. A click passes the code 5, the helper, the item's parent gallery
 * and the item to ActionClickListener; unbind hides both views again.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import app.ui.listeners.ActionClickListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class CloseGalleryButtonViewHolder(view: View) : ArticleContentViewHolder(view) {

    val closeGalleryButtonBar = view.findViewById<View>(R.id.close_gallery_button_bar)
    val closeGalleryButton = view.findViewById<View>(R.id.close_gallery_button)

    companion object {
        const val defaultValue = 0
    }

    override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        // currentItem is set before the type check, so content of another type is recorded but
        // leaves the views and listeners as they were.
        currentItem = content
        if (content !is CloseGalleryButtonItem) {
            return
        }

        val embeddedGalleryView = content.parentItem
        closeGalleryButtonBar.visibility = View.INVISIBLE
        closeGalleryButton.visibility = View.INVISIBLE

        helper.closeGalleryListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Layout passes that keep the bottom edge in place are ignored.
                if (bottom != oldBottom) {
                    closeGalleryButton.removeOnLayoutChangeListener(this)
                    closeGalleryButton.visibility = View.INVISIBLE

                    // One-shot: on the bar's next layout it removes itself, hides the bar and
                    // shows the button.
                    closeGalleryButtonBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            closeGalleryButtonBar.removeOnLayoutChangeListener(this)
                            closeGalleryButtonBar.visibility = View.INVISIBLE
                            closeGalleryButton.visibility = View.VISIBLE
                        }
                    })
                    closeGalleryButtonBar.visibility = View.VISIBLE
                    // Showing the bar does not lay it out again; this asks for that next layout.
                    closeGalleryButtonBar.requestLayout()
                }
            }
        }

        closeGalleryButton.setOnClickListener(ActionClickListener(5, helper, embeddedGalleryView, content))
    }

    override fun unbind() {
        closeGalleryButtonBar.visibility = View.INVISIBLE
        closeGalleryButton.visibility = View.INVISIBLE
    }


}
