package com.sollario.reader_sdk.component.tutorial

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A tutorial shown over the reader; a tap dismisses it. */
class TutorialView(context: Context) : FrameLayout(context) {
    companion object {
        fun a(view: TutorialView, v: View?) {
            view.visibility = View.GONE
        }
    }
}
