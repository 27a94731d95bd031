/*
 * Binds a title and an EditText to one settings item and fills the field from the user prefs under
 * the item's id. It acts as its own TextWatcher, so each edit is saved back.
 */
package com.sollario.timessdk.ui.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ReaderClickListener
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A settings text field ([textField]): its text is kept in the reader's prefs as typed; its clear button empties it. */
class SettingsMenuEditTextViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcher {
    val title: TextView = view.findViewById(R.id.ps_setting_title)
    /**
     * Typed as View, so bind casts it to EditText.
     */
    val textField: View = view.findViewById<EditText>(R.id.ps_setting_text)
    var item: ToolbarItem? = null

    fun bind(item: ToolbarItem) {
        this.item = item
        title.text = item.title
        (textField as EditText).removeTextChangedListener(this)
        textField.setText(ReaderPreferences.getUserPrefs().getString(item.id, ""))
        textField.addTextChangedListener(this)
        itemView.findViewById<View>(R.id.ps_setting_clear).setOnClickListener(ReaderClickListener(this, 6))
    }

    override fun afterTextChanged(s: Editable?) {
        val id = item?.id ?: return
        // Saved on every change; apply writes asynchronously.
        ReaderPreferences.getUserPrefs().edit().putString(id, s?.toString().orEmpty()).apply()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        const val TAG = "SettingsMenuEditTextViewHolder"
    }
}
