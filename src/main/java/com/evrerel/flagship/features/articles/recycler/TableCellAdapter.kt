package com.evrerel.flagship.features.articles.recycler

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.recycler.holders.TableCellContentViewHolder
import com.evrerel.text.GlobalFontAdjustmentSpan
import com.evrerel.text.WpTextAppearanceSpan

/**
 * Binds table cells into a grid. Each cell's span comes from gridLayoutManager's span lookup, so
 * items and that lookup must agree by position.
 */
class TableCellAdapter(
    val items: java.util.ArrayList<TableCellModel>,
    val helper: RecyclerAdapterHelper,
    val gridLayoutManager: GridLayoutManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TableCellContentViewHolder
        val cell = items[position]
        // Get colSpan from the grid's span size lookup
        val cellSpan = gridLayoutManager.spanSizeLookup.getSpanSize(viewHolder.adapterPosition)
        // Spans above one are halved, rounding up, to get the column count: a span of 5 gives 3
        // columns and a span of 2 gives 1. A span of 1 stays 1.
        val colSpan = if (cellSpan > 1) {
            Math.ceil(cellSpan / 2.0).toInt()
        } else {
            cellSpan
        }
        // Get header flag from TableCellModel
        val isHeader = cell.header

        // Define colors programmatically
        val headerColor =
            viewHolder.itemView.context.resources.getColor(R.color.table_header_background_color)
        val cellColor =
            viewHolder.itemView.context.resources.getColor(R.color.table_background_color)

        // Set background color based on header flag
        if (isHeader == true) {
            viewHolder.container.setBackgroundColor(headerColor)
        } else {
            viewHolder.container.setBackgroundColor(cellColor)
        }

        // Append style span for header/regular cell text
        val cells = helper.toSpannable(cell.content)
        cells.setSpan(
            WpTextAppearanceSpan(
                viewHolder.itemView.context,
                helper.tableTextAppearance
            ), 0, cells.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        cells.setSpan(
            GlobalFontAdjustmentSpan(),
            0,
            cells.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Get the horizontal margin value
        val horizontalMargins =
            viewHolder.itemView.context.resources.getDimension(R.dimen.table_text_horizontal_margins)
                .toInt()
                .let { viewHolder.dpToPx(it) }

        // Get the vertical margin value
        val verticalMargins =
            viewHolder.itemView.context.resources.getDimension(R.dimen.table_text_vertical_margins)
                .toInt()
                .let { viewHolder.dpToPx(it) }

        // Set text and link handling in the ViewHolder
        val view = viewHolder.textView
        // The content was parsed as HTML by toSpannable, and links in it become tappable.
        view.text = cells
        view.movementMethod = LinkMovementMethod.getInstance()

        // New params are built on every bind, so margins from a previously bound cell never carry
        // over.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        view.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        // Limit the width to the columns the cell spans
        view.maxWidth = colSpan * viewHolder.columnWidth
        // Set background color based on header flag
        view.setBackgroundColor(if (isHeader == true) headerColor else cellColor)

        // Set the margins programmatically
        layoutParams.setMargins(
            horizontalMargins,
            verticalMargins,
            horizontalMargins,
            verticalMargins
        )
        // Apply the layout params to the TextView
        view.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.table_cell_view, parent, false)
        return TableCellContentViewHolder(itemView)
    }
}
