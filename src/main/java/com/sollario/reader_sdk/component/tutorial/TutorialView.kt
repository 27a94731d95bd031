/*
 * Builds a FrameLayout overlay that holds one centred white label and registers a ClickDispatcher
 * on the whole overlay. dismiss hides the overlay with GONE, which leaves it in its parent.
 */
package com.sollario.reader_sdk.component.tutorial

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.listeners.ClickDispatcher
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A tutorial shown over the reader; a tap dismisses it (ClickDispatcher 12). */
class TutorialView(context: Context) : FrameLayout(context) {
    init {
        // The colour literal exceeds Int's range, so Kotlin types it as Long, and toInt keeps the
        // same 32 bits.
        setBackgroundColor(0xCC000000.toInt())
        addView(TextView(context).apply {
            setText(R.string.ps_tutorial)
            setTextColor(Color.WHITE)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener(ClickDispatcher(this, 12))
    }

    companion object {
        fun dismiss(view: TutorialView, v: View?) {
            view.visibility = View.GONE
        }
    }
}
