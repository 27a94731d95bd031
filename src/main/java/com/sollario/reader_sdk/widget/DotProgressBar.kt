package com.sollario.reader_sdk.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one per page; a tapped dot tells the listener its position. */
class DotProgressBar(context: Context) : LinearLayout(context) {
    interface DotListener {
        fun clickedDot(dotPosition: Int)
    }

    var listener: DotListener? = null

    fun handleDotClick(v: View?) {
        val position = indexOfChild(v)
        if (position >= 0) listener?.clickedDot(position)
    }
}
