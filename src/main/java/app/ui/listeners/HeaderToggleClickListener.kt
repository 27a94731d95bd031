package app.ui.listeners

import android.view.View
import com.evrerel.view.menu.HeaderItem
import com.evrerel.view.menu.MenuAdapter
import com.evrerel.view.menu.MenuItem
import kotlin.jvm.internal.Ref

class HeaderToggleClickListener(
    val header: MenuAdapter.MenuHeaderHolder,
    val moveEventX: Ref.IntRef,
    val adapter: MenuAdapter,
    val item: MenuItem,
    val headerItem: HeaderItem): View.OnClickListener {

    override fun onClick(v: View?) {
        val items = this.adapter.i
        val bg = this.header.b
        // A tap on the visible toggle area expands or collapses the header; any other tap selects the item
        if (bg.visibility != View.GONE && this.moveEventX.element >= bg.left) {
            val headerItem = this.headerItem
            val expanded = headerItem.e
            val start = headerItem.c
            val children = headerItem.d
            if (expanded) {
                // The last child sits at adapterPosition + c + children.size. Example: header at
                // 3, c = 0, 2 children: check 5, then 4.
                var endPos = this.header.adapterPosition + start + children.size
                var childIndex = children.size - 1
                while (endPos >= 0 && childIndex >= 0) {
                    if (children[childIndex] == items[endPos]) {
                        items.removeAt(endPos)
                        endPos--
                    }
                    childIndex--
                }
                this.adapter.notifyDataSetChanged()
                headerItem.e = false
                return
            }
            // Children go in right after header + c, in list order.
            val startPos = this.header.adapterPosition + start + 1
            children.forEachIndexed { childIndex, child ->
                items.add(childIndex + startPos, child)
            }
            this.adapter.notifyDataSetChanged()
            headerItem.e = true
            return
        }
        // Nothing happens when k is null.
        this.adapter.k?.onSectionClick(this.item, this.header.adapterPosition)
    }
}
