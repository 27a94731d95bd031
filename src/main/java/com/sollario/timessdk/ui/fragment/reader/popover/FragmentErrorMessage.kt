/*
 * Builds and shows a plain dialog with the message from the arguments and an OK button. This
 * happens in onCreate, so the dialog appears as soon as the fragment is created, without any
 * fragment view. onDestroy dismisses it together with the fragment.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.click.ReaderClickListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Shows an error in the dialog [dialog]; its button dismisses it (ReaderClickListener type 2). */
class FragmentErrorMessage : Fragment() {
    var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        dialog = Dialog(context).apply {
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(32, 32, 32, 32)
                // requireArguments throws unless the fragment came from newInstance or was
                // otherwise given arguments.
                addView(TextView(context).apply { id = R.id.ps_error_message; text = requireArguments().getString(ARG_MESSAGE) })
                addView(Button(context).apply {
                    id = R.id.ps_error_dismiss
                    setText(android.R.string.ok)
                    setOnClickListener(ReaderClickListener(this@FragmentErrorMessage, 2))
                })
            })
            show()
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the fragment.
        dialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String) = FragmentErrorMessage().apply { arguments = bundleOf(ARG_MESSAGE to message) }
    }
}
