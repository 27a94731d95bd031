package com.evrerel.view.menu

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ActionClickListener

/**
 * The sections menu's rows [i]: a tap on a section goes to [k]; "More" shows the sections it
 * hides and "Less" hides them again.
 */
class MenuAdapter(val i: MutableList<MenuItem>, var k: SectionClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class MenuItemHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class ExpandMenuItemHolder(title: TextView) : MenuItemHolder(title)

    class CollapseMenuItemHolder(title: TextView) : MenuItemHolder(title)

    override fun getItemCount() = i.size

    override fun getItemViewType(position: Int) = when (i[position]) {
        is ExpandItem -> 1
        is CollapseItem -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val title = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
        }
        return when (viewType) {
            1 -> ExpandMenuItemHolder(title)
            2 -> CollapseMenuItemHolder(title)
            else -> MenuItemHolder(title)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = i[position]
        holder as MenuItemHolder
        holder.title.text = item.title
        holder.title.setOnClickListener(when (holder) {
            is ExpandMenuItemHolder -> ActionClickListener(1, holder, this, item)
            is CollapseMenuItemHolder -> ActionClickListener(0, holder, this, item)
            else -> ActionClickListener(this, item, holder)
        })
    }
}
