/*
 * A popup-menu dismiss listener that rewrites the drawables of a single label.
 */
package app.reader

import android.widget.PopupMenu
import android.widget.TextView
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The sort menu closed: the label's arrow points down again. */
internal class SortMenuDismissListener(private val fragment: SollaRioDownloadsFragment, private val label: TextView) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        // The arrow takes the end slot, which follows layout direction; the null arguments clear
        // any start, top or bottom drawable.
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, label.context.getDrawable(R.drawable.baseline_arrow_drop_down_24), null)
    }
}
