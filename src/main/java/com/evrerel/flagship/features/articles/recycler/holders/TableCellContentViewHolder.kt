/*
 * Holds the text view and container of one table cell; construction throws if either id is missing
 * from the layout. dpToPx divides by the screen density and truncates, so 300 at density 2.0 gives
 * 150. columnWidth is computed this way once per holder.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

class TableCellContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val textView=view.findViewById<TextView>(R.id.table_row_text)!!
    val container=view.findViewById<LinearLayout>(R.id.table_cell_container)!!

    val columnWidth =view.context.resources.getDimension(R.dimen.table_column_width)
        .toInt().let{ dpToPx(it) }

    fun dpToPx(dp: Int): Int {
        val density = itemView.context.resources.displayMetrics.density
        return (dp / density).toInt()
    }
}
