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
        val items = this.adapter.items
        val bg = this.header.toggle
        // A tap on the visible toggle area expands or collapses the header; any other tap selects the item
        if (bg.visibility != View.GONE && this.moveEventX.element >= bg.left) {
            val headerItem = this.headerItem
            val expanded = headerItem.expanded
            val start = headerItem.childOffset
            val children = headerItem.children
            if (expanded) {
                // The last child sits at adapterPosition + childOffset + children.size. Example: header at
                // 3, childOffset = 0, 2 children: check 5, then 4.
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
                headerItem.expanded = false
                return
            }
            // Children go in right after header + childOffset, in list order.
            val startPos = this.header.adapterPosition + start + 1
            children.forEachIndexed { childIndex, child ->
                items.add(childIndex + startPos, child)
            }
            this.adapter.notifyDataSetChanged()
            headerItem.expanded = true
            return
        }
        // Nothing happens when sectionClickListener is null.
        this.adapter.sectionClickListener?.onSectionClick(this.item, this.header.adapterPosition)
    }
}
