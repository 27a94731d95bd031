// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The downloaded editions, sorted by the order [i] (sort label: [H]); [h] lists them in the view [b]. */
class SollaRioDownloadsFragment : Fragment() {
    /** A sort order of the downloads: its name [a], as the label shows and the prefs keep it. */
    class SortOrder(@JvmField val a: String, val comparator: Comparator<Any?>)

    var i = SortOrder("Newest", compareBy { 0 })
    var h: DownloadsAdapter? = null
    var b: View? = null

    fun H(order: SortOrder): CharSequence = order.a

    /** Brings the screen up to date after its list changed. */
    fun G() {
        b?.invalidate()
    }

    class DownloadsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<Any?>()

        fun setItems(list: List<Any?>) {
            items.clear()
            items.addAll(list)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].toString()
        }
    }

    companion object {
        @JvmStatic
        fun I(items: List<Any?>, order: SortOrder): List<Any?> = items.sortedWith(order.comparator)
    }
}
