/*
 * Builds the sections menu's rows in code, with no layout files. getItemViewType turns each
 * MenuItem subtype into a number, onCreateViewHolder turns that number into a holder class, and
 * onBindViewHolder fills the row and sets its click listener by that holder class. Each listener
 * gets this adapter, the item and its holder. A header row's touch listener and click listener are
 * given the same IntRef.
 */
package com.evrerel.view.menu

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ActionClickListener
import app.ui.listeners.HeaderToggleClickListener
import app.ui.listeners.TouchDispatchListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlin.jvm.internal.Ref

/**
 * The sections menu's rows [items]: a tap on a section goes to [sectionClickListener]; "More" shows the sections it
 * hides and "Less" hides them again; a header's toggle [MenuHeaderHolder.toggle] shows or hides its
 * subsections.
 */
class MenuAdapter(val items: MutableList<MenuItem>, var sectionClickListener: SectionClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Open so More and Less rows reuse its single-TextView row while onBindViewHolder tells them
     * apart by holder class.
     */
    open class MenuItemHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class ExpandMenuItemHolder(title: TextView) : MenuItemHolder(title)

    class CollapseMenuItemHolder(title: TextView) : MenuItemHolder(title)

    /** A header row: its title, and the toggle [toggle] at the row's end. */
    class MenuHeaderHolder(row: LinearLayout, val title: TextView, val toggle: ImageView) : RecyclerView.ViewHolder(row)

    override fun getItemCount() = items.size

    /**
     * These are the view types onCreateViewHolder switches on: 0 for RegularItem and any other
     * subtype, 1 for More, 2 for Less, 3 for headers.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ExpandItem -> 1
        is CollapseItem -> 2
        is HeaderItem -> 3
        else -> 0
    }

    /**
     * Padding is in pixels, as setPadding takes it, so the inset does not scale with screen
     * density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A header row is a LinearLayout in its default horizontal orientation, holding the title
        // and then the toggle.
        if (viewType == 3) {
            val row = LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
            val toggle = ImageView(parent.context).apply { setPadding(32, 24, 32, 24) }
            // Width 0 with weight 1 gives the title all the width the toggle leaves, which keeps
            // the toggle at the row's end.
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(toggle)
            return MenuHeaderHolder(row, title, toggle)
        }
        // Every other type is one full-width TextView that is the whole row.
        val title = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
        }
        // The holder class records the row kind, so binding can pick the listener without checking
        // the item's type again.
        return when (viewType) {
            1 -> ExpandMenuItemHolder(title)
            2 -> CollapseMenuItemHolder(title)
            else -> MenuItemHolder(title)
        }
    }

    /**
     * Holders are reused across positions, so each bind sets the text, icon and listeners again,
     * replacing those of the previous item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is MenuHeaderHolder) {
            // This cast holds because only view type 3 makes a MenuHeaderHolder, and only
            // HeaderItem maps to 3.
            val header = item as HeaderItem
            holder.title.text = header.title
            // The arrow points up while expanded and down while collapsed.
            holder.toggle.setImageResource(if (header.expanded) R.drawable.baseline_arrow_drop_up_24 else R.drawable.baseline_arrow_drop_down_24)
            // Where the row was touched tells a tap on the toggle from a tap on the title.
            val touchX = Ref.IntRef()
            // A new IntRef on each bind keeps a recycled row from sharing touch state with its
            // previous item.
            holder.itemView.setOnTouchListener(TouchDispatchListener(touchX, 0))
            holder.itemView.setOnClickListener(HeaderToggleClickListener(holder, touchX, this, item, header))
            // Returning here keeps header rows away from the cast below, which would fail for
            // them.
            return
        }
        holder as MenuItemHolder
        holder.title.text = item.title
        // More passes action code 1 and Less passes 0, each with the holder second. Plain sections
        // use the constructor that takes the item second. The title is the whole row, so a click
        // anywhere on the row lands here.
        holder.title.setOnClickListener(when (holder) {
            is ExpandMenuItemHolder -> ActionClickListener(1, holder, this, item)
            is CollapseMenuItemHolder -> ActionClickListener(0, holder, this, item)
            else -> ActionClickListener(this, item, holder)
        })
    }
}
