package com.evrerel.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Scales article text by the reader's chosen text size, [scale] (1 is the designed size). */
class GlobalFontAdjustmentSpan : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = updateMeasureState(paint)

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSize *= scale
    }

    companion object {
        @JvmStatic
        var scale = 1f
    }
}
