/*
 * Applies a sort order picked from a popup menu. The item's order indexes sortOrders, so menu
 * orders must match the array positions. An out-of-range order throws before the label changes.
 */
package app.reader

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.reader_sdk.component.preferences.ReaderPreferences

internal class SortOrderMenuListener(
    private val fragment: SollaRioDownloadsFragment,
    private val sortOrders: Array<SollaRioDownloadsFragment.SortOrder>,
    private val label: TextView,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        label.setText(fragment.sortLabel(sortOrders[item.order]))
        fragment.sortOrder = sortOrders[item.order]
        // toList takes a snapshot of the adapter items, which is sorted and then handed back
        // through setItems.
        val current = fragment.downloadsAdapter?.items?.toList()
        val items = if (current != null) {
            SollaRioDownloadsFragment.sorted(current, fragment.sortOrder)
        } else {
            null
        }
        // Without adapter items, nothing is saved or re-sorted, though the label and sortOrder have
        // already changed.
        if (items == null) {
            return true
        }
        // If saving the preference fails, the error is only printed, and the re-sorted items are
        // still applied.
        try {
            val prefs = ReaderPreferences.getUserPrefs().edit()
            prefs.putString("downloadSortOrder", fragment.sortOrder.name)
            prefs.apply()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        fragment.downloadsAdapter?.setItems(items)
        // Mode 1 only refreshes downloadsAdapter after setItems, without calling showCount.
        fragment.recycler?.post(DownloadsFragmentTask(fragment, 1))
        // Every path returns true, marking the click as handled.
        return true
    }
}
