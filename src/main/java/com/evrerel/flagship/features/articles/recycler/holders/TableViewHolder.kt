/*
 * Turns a table's HTML string into a flat list of cell models shown by a grid. Two regular
 * expressions find rows and their cells, the column count is the widest row's summed colspans, and
 * each cell's span is read from that list, in the same order the adapter shows the cells.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.flagship.features.articles.recycler.TableCellAdapter

/** An HTML table of the article, shown as a grid of its cells: th cells, and every cell of a thead, are header cells. */
class TableViewHolder(private val grid: RecyclerView) : ArticleContentViewHolder(grid) {
    init {
        grid.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        super.bind(content, position, helper)
        val cells = ArrayList<TableCellModel>()
        var columns = 1
        for (row in ROW.findAll(content as String)) {
            // A row is in the head when the last "<thead" before it comes after the last "</thead"
            // before it; with neither tag both are -1, so the row is not a header row.
            val inHead = content.lastIndexOf("<thead", row.range.first, true) > content.lastIndexOf("</thead", row.range.first, true)
            val rowCells = CELL.findAll(row.groupValues[1]).map {
                // An absent colspan yields an empty group, which toIntOrNull turns into null and
                // then 1.
                TableCellModel(it.groupValues[3].trim(), inHead || it.groupValues[1].equals("th", true), it.groupValues[2].toIntOrNull() ?: 1)
            }.toList()
            // For example, a row with colspans 2 and 1 sums to 3, so the grid gets at least 3
            // columns; with no rows, columns stays 1 and the span count stays valid.
            columns = maxOf(columns, rowCells.sumOf { it.colspan })
            cells.addAll(rowCells)
        }
        val layoutManager = GridLayoutManager(grid.context, columns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Clamped so that a colspan of 0, or one wider than the grid, still maps to a span
            // between 1 and columns.
            override fun getSpanSize(position: Int) = cells[position].colspan.coerceIn(1, columns)
        }
        grid.layoutManager = layoutManager
        grid.adapter = TableCellAdapter(cells, helper, layoutManager)
    }

    private companion object {
        val ROW = Regex("<tr[^>]*>(.*?)</tr>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        /**
         * Group 1 is the tag name, group 2 the colspan digits (quotes optional) and group 3 the
         * cell's inner HTML, matched lazily up to the first closing cell tag.
         */
        val CELL = Regex("<(t[hd])(?:[^>]*?colspan=\"?(\\d+)\"?)?[^>]*>(.*?)</t[hd]>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
