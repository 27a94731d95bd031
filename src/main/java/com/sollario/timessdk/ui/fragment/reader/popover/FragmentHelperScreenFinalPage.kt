/*
 * Builds a white, centred column with the final-page text and a close button whose taps go to
 * ReaderClickListener with this fragment.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.click.ReaderClickListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The helper screen after an edition's last page; its button closes it (ReaderClickListener type 3). */
class FragmentHelperScreenFinalPage : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            // Clickable, so taps on the screen stop here instead of reaching the views beneath.
            isClickable = true
            addView(TextView(context).apply { setText(R.string.ps_final_page) })
            addView(Button(context).apply {
                id = R.id.ps_helper_close
                setText(R.string.ps_archive_close)
                setOnClickListener(ReaderClickListener(this@FragmentHelperScreenFinalPage, 3))
            })
        }
}
