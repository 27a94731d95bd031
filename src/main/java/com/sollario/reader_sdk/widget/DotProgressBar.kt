package com.sollario.reader_sdk.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.listeners.ClickDispatcher
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A row of dots, one per page, the current one marked; a tapped dot tells the listener its position. */
class DotProgressBar(context: Context) : LinearLayout(context) {
    interface DotListener {
        fun clickedDot(dotPosition: Int)
    }

    var listener: DotListener? = null

    /** One dot for each of [count] pages, the one at [current] marked. */
    fun setDots(count: Int, current: Int) {
        removeAllViews()
        repeat(count) {
            addView(View(context).apply { setBackgroundResource(R.drawable.ps_dot); setOnClickListener(ClickDispatcher(this@DotProgressBar, 19)) },
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(12, 12, 12, 12) })
        }
        select(current)
    }

    fun select(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }

    fun handleDotClick(v: View?) {
        val position = indexOfChild(v)
        if (position >= 0) listener?.clickedDot(position)
    }
}
