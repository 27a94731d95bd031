/*
 * Shows one settings item as a switch set from the user prefs, and saves a new state under the
 * item's id.
 */
package com.sollario.timessdk.ui.viewholder

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ReaderClickListener
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.timessdk.SdkManagerInstance

/** A settings switch: tapping it keeps its new state in the reader's prefs, under the item's id. */
class SettingsMenuToggleViewHolder(val toggle: SwitchCompat) : RecyclerView.ViewHolder(toggle) {
    var item: ToolbarItem? = null

    fun bind(item: ToolbarItem) {
        this.item = item
        toggle.text = item.title
        // An item that was never saved shows as off.
        toggle.isChecked = ReaderPreferences.getUserPrefs().getBoolean(item.id, false)
        toggle.setOnClickListener(ReaderClickListener(this, 7))
    }

    fun saveChecked(checked: Boolean) {
        // Nothing is saved before bind sets an item.
        val id = item?.id ?: return
        ReaderPreferences.getUserPrefs().edit().putBoolean(id, checked).apply()
        // This one setting also goes straight into the running config.
        if (id == "downloadOnWifiOnly") SdkManagerInstance.sdkManager?.configInstance?.downloadOnWifiOnly = checked
    }

    companion object {
        const val TAG = "SettingsMenuToggleViewHolder"
    }
}
