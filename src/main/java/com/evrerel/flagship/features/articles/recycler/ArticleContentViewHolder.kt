package com.evrerel.flagship.features.articles.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder of an article's content list: [bind] shows an item, [unbind] lets go of it when the view is recycled. */
abstract class ArticleContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The item last bound. */
    var currentItem: Any? = null

    open fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        currentItem = content
    }

    open fun unbind() {}
}
