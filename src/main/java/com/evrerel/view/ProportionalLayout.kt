package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A frame as high as [ratio] times its width (3:2 unless set), as a photo slot is. */
class ProportionalLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var ratio = 2f / 3f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((width * ratio).toInt(), View.MeasureSpec.EXACTLY))
    }
}
