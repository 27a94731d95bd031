// Stand-in for the Osano consent SDK's consent categories dialog (not on Maven Central): a plain
// dialog with a box for each consent category, a save button that hands the checked categories to
// [onSave], and a close button (the SDK's own close, ClickDispatcher 6) that leaves without a choice.
package com.osano.mobile_sdk.ui.consent_categories

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.listeners.ClickDispatcher
import com.osano.mobile_sdk.data.model.Category

open class ConsentCategoryDialogFragment : DialogFragment() {
    /** Hears the categories the user saved. */
    var onSave: ((List<Category>) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val boxes = Category.values().associateWith { CheckBox(context).apply { text = it.name } }
        val save = Button(context).apply {
            text = "Save"
            setOnClickListener {
                onSave?.invoke(boxes.filterValues { it.isChecked }.keys.toList())
                dismiss()
            }
        }
        val close = Button(context).apply {
            text = "Close"
            setOnClickListener(ClickDispatcher(this@ConsentCategoryDialogFragment, 6))
        }
        return Dialog(context).apply {
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                boxes.values.forEach(::addView)
                addView(save)
                addView(close)
            })
        }
    }
}
