/*
 * Lists the SDK config's settings items in a RecyclerView whose adapter picks a row kind for each
 * item type. An item becomes a switch, an inflated text field, or a plain title row whose taps go
 * to ReaderClickListener with the row's position in a tag. Each resume posts a
 * NotifyAdapterRunnable so bound rows read their values again. Taps on the version view go to
 * ActionClickListener.
 */
package com.sollario.timessdk.ui.fragment.reader.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ActionClickListener
import app.ui.click.NotifyAdapterRunnable
import app.ui.click.ReaderClickListener
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.viewholder.SettingsMenuEditTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The settings menu: the config's settings items ([adapter]) as switches, text fields or actions (a tapped
 * action is sent to the reader's observers), then the SDK's version, seven quick taps on which
 * switch developer mode.
 */
class SettingsMenuFragment : Fragment() {
    /**
     * Null until onViewCreated builds it from the config.
     */
    var adapter: Adapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_settings_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no SDK manager, config or settings list the menu is empty.
        adapter = Adapter(SdkManagerInstance.sdkManager?.config?.settings.orEmpty())
        view.findViewById<RecyclerView>(R.id.ps_settings_list).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside apply a bare adapter would be the RecyclerView's own
            // property.
            adapter = this@SettingsMenuFragment.adapter
        }
        view.findViewById<View>(R.id.ps_settings_version).setOnClickListener(ActionClickListener(4))
    }

    /** Values may have changed while away: the items show them again. */
    override fun onResume() {
        super.onResume()
        // Posted to the view's queue so it runs after pending layout; once the view is gone,
        // nothing is posted.
        view?.post(NotifyAdapterRunnable(this, 0))
    }

    inner class Adapter(settings: List<ToolbarItem>) : BaseRecyclerViewAdapter() {
        init {
            // toMutableList makes a new list, so the adapter does not share the config's list.
            items = settings.toMutableList()
        }

        /**
         * Type toggle maps to 1, text to 2, and any other type to 0, the plain row;
         * onCreateViewHolder builds rows by these numbers.
         */
        override fun getItemViewType(position: Int) = when ((items!![position] as ToolbarItem).type) {
            "toggle" -> 1
            "text" -> 2
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            1 -> SettingsMenuToggleViewHolder(SwitchCompat(parent.context).apply { setPadding(32, 24, 32, 24) })
            // Not attached here; the RecyclerView attaches the row itself.
            2 -> SettingsMenuEditTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_item_setting_text, parent, false))
            else -> object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items!![position] as ToolbarItem
            when (holder) {
                is SettingsMenuToggleViewHolder -> holder.bind(item)
                is SettingsMenuEditTextViewHolder -> holder.bind(item)
                else -> (holder.itemView as TextView).apply {
                    text = item.title
                    // Set on every bind, because a recycled row still carries the position of the
                    // item it showed before.
                    setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, position)
                    setOnClickListener(ReaderClickListener(this@SettingsMenuFragment, 0))
                }
            }
        }
    }
}
