/*
 * Handles clicks for several unrelated screens through one listener: the integer kind picks a
 * branch, and the three untyped slots target, firstParameter and secondParameter are cast to that
 * branch's types. A mismatch throws ClassCastException only at click time. The menu branches edit
 * adapter.items in place and then call notifyDataSetChanged, and the two expand/collapse branches
 * rely on each other's layout of children. The other branches hand off to gallery helpers, a
 * dialog, a media manager or a sort popup.
 */
package app.ui.listeners

import android.app.Dialog
import android.text.Html
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.reader.SortMenuDismissListener
import app.reader.SortOrderMenuListener
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemViewHolder
import com.evrerel.view.menu.CollapseItem
import com.evrerel.view.menu.ExpandItem
import com.evrerel.view.menu.MenuAdapter
import com.evrerel.view.menu.MenuItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class ActionClickListener: View.OnClickListener {

    /**
     * Values 0 to 7 each have their own branch, and any other value opens the sort-order popup.
     */
    val kind: Int
    /**
     * What this holds depends on kind, for example a view holder, a layout, a helper or a
     * fragment, so read it only through the matching branch's cast.
     */
    val target: Any?
    val firstParameter: Any?
    val secondParameter: Any?

    constructor(kind: Int, target: Any?, firstParameter: Any?, secondParameter: Any?) {
        this.kind = kind
        this.target = target
        this.firstParameter = firstParameter
        this.secondParameter = secondParameter
    }

    /**
     * Always builds a kind 2 listener. The parameter order differs from the slot names: the
     * adapter goes to firstParameter and the item to target.
     */
    constructor(firstParameter: MenuAdapter, target: MenuItem, secondParameter: MenuAdapter.MenuItemHolder) {
        this.kind = 2
        this.firstParameter = firstParameter
        this.target = target
        this.secondParameter = secondParameter
    }

    override fun onClick(v: View?) {
        when(kind) {
            0 ->  {
                val holder = this.target as MenuAdapter.CollapseMenuItemHolder
                val adapter = this.firstParameter as MenuAdapter
                val item = this.secondParameter as CollapseItem
                val position = holder.adapterPosition
                val items = adapter.items
                // The collapse entry is replaced by an ExpandItem at the same position, so rows
                // above it keep their indexes during the backward walk.
                items.removeAt(position)
                val children = item.children
                items.add(position, ExpandItem(children))
                // The expanded children sit right before the collapse entry; remove them walking backwards
                var index = position - 1
                var childIndex = children.size - 1
                // A child that does not match moves only childIndex, so non-matching rows are left
                // in place. Example: CollapseItem at 6 with children [a, b] at 4 and 5 becomes
                // ExpandItem at 6; b at 5 and then a at 4 are removed, leaving the ExpandItem at
                // 4.
                while (index >= 0 && childIndex >= 0) {
                    if (children[childIndex] == items[index]) {
                        items.removeAt(index)
                        index--
                    }
                    childIndex--
                }
                adapter.notifyDataSetChanged()
            }

            1 ->  {
                val holder = this.target as MenuAdapter.ExpandMenuItemHolder
                val adapter = this.firstParameter as MenuAdapter
                val item = this.secondParameter as ExpandItem
                val position = holder.adapterPosition
                val items = adapter.items
                items.removeAt(position)
                val children = item.children
                items.add(position, CollapseItem(children))
                // Each child goes in at position + index, which pushes the CollapseItem down.
                // Example: position 4 with 2 children gives child 0 at 4, child 1 at 5 and
                // CollapseItem at 6, the layout kind 0 expects.
                children.forEachIndexed { index, child ->
                    items.add(index + position, child)
                }
                adapter.notifyDataSetChanged()
            }

            2 -> {
                val adapter = this.firstParameter as MenuAdapter
                val item = this.target as MenuItem
                val holder = this.secondParameter as MenuAdapter.MenuItemHolder
                // Nothing happens when sectionClickListener is null.
                adapter.sectionClickListener?.onSectionClick(item, holder.adapterPosition)
            }

            3 -> {
                val layout = this.target as ConstraintLayout
                val dialog = this.firstParameter as Dialog
                val function = this.secondParameter as Function0<*>?
                if (v == layout) {
                    dialog.dismiss()
                    function?.invoke()
                }
            }

            4 -> {
                PSEmbeddingManager.onPlayClicked(this.target as PSEmbeddingManager,
                    this.firstParameter as SimpleMediaPlayer,
                    this.secondParameter as MediaObject,
                    v)
            }

            5 -> {
                val helper = this.target as RecyclerAdapterHelper
                val item = this.firstParameter as GalleryParentItem
                // The collapsed item is stored on the helper before collapseGallery is told about
                // it.
                helper.closedGallery = item
                helper.galleryClickListener.collapseGallery(item)
            }

            6 -> {
                val holder = this.target as GalleryItemViewHolder
                val helper = this.firstParameter as RecyclerAdapterHelper?
                val ref = this.secondParameter as Ref.ObjectRef<*>
                val clickCount = holder.index
                val caption = holder.captionView
                // index is 0 while collapsed. It still advances when the caption was not single-line,
                // so the next click takes the collapse branch.
                if (clickCount == 0) {
                    // Expand the caption and append a "Less" link
                    if (caption.maxLines == 1) {
                        // Int.MAX_VALUE removes the line limit so the whole caption can show.
                        caption.maxLines = Int.MAX_VALUE
                        if (helper != null) {
                            // ref.element is appended as a string after the truncated text, so a
                            // null element adds the text "null".
                            val text = holder.truncatedText + ref.element
                            caption.text = holder.buildSpannedCaption(helper.captionTextAppearance, text)
                                .append(Html.fromHtml("<font color="
                                        + caption.resources.getColor(R.color.list_label_bg) + "> Less</font>", 0))
                        }
                    }
                    holder.index++
                } else {
                    caption.text = holder.fullCaption
                    caption.maxLines = 1
                    // This re-truncates the full caption for one line, and helper may be null
                    // here.
                    holder.truncateCaption(caption, helper)
                    holder.index = 0
                }
            }

            7 -> {
                val helper = this.target as RecyclerAdapterHelper?
                val item = this.firstParameter as GalleryButtonItem
                val parent = this.secondParameter as GalleryParentItem
                // helper must be non-null here or this throws NullPointerException; only galleryClickListener may be
                // null.
                val click = helper!!.galleryClickListener
                click?.expandGallery(item, parent)
            }

            else -> {
                val fragment = this.target as SollaRioDownloadsFragment
                val label = this.firstParameter as TextView
                val orders = this.secondParameter as Array<SollaRioDownloadsFragment.SortOrder>
                // Without a context the arrow drawable is skipped, but the popup is still built
                // and shown.
                val context = fragment.context
                if (context != null) {
                    label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        context.getDrawable(R.drawable.baseline_arrow_drop_up_24), null)
                }
                val menu = PopupMenu(ContextThemeWrapper(fragment.context,
                    R.style.Widget_MyApp_PopupMenu), label, Gravity.END)
                var index = 0
                for (order in orders) {
                    // Each item's id and order are both its index in orders, so the items appear
                    // in array order.
                    menu.menu.add(0, index, index, order.name)
                    index++
                }
                // The listeners get the same fragment, orders and label, so a choice and a
                // dismissal work on the data shown here.
                menu.setOnMenuItemClickListener(SortOrderMenuListener(fragment, orders, label))
                menu.setOnDismissListener(SortMenuDismissListener(fragment, label))
                menu.show()
            }
        }
    }

}
