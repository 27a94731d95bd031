/*
 * Shows a dialog saying that an edition is downloaded, naming it from the ARG_NAME argument, with
 * a close button whose clicks go through a ClickDispatcher.
 */
package com.sollario.reader_sdk.fragment.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.listeners.ClickDispatcher
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The reader's popup that an edition ([ARG_NAME]) is downloaded; its close button dismisses it. */
class PSDownloadedFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            // getString here is the fragment's. requireArguments throws when no arguments were
            // set, and a missing name passes null into the format.
            addView(TextView(context).apply { text = getString(R.string.ps_downloaded, requireArguments().getString(ARG_NAME)) })
            addView(Button(context).apply {
                setText(R.string.ps_archive_close)
                setOnClickListener(ClickDispatcher(this@PSDownloadedFragment, 16))
            })
        }

    companion object {
        const val ARG_NAME = "name"

        fun onCloseClicked(fragment: PSDownloadedFragment, v: View?) = fragment.dismissAllowingStateLoss()
    }
}
