/*
 * With cropping on, scales the drawable to the view's width and anchors it at the top-left, so any
 * overflow falls off the bottom.
 */
package com.sollario.reader_sdk.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view that, with cropping on, fills its width and shows the image's top. */
class TopCropImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var cropping = false

    fun setCroppingEnabled(enabled: Boolean) {
        cropping = enabled
        requestLayout()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val d = drawable
        if (cropping && d != null && d.intrinsicWidth > 0) {
            scaleType = ScaleType.MATRIX
            // A 1080-pixel-wide view showing a 540-pixel-wide image gives scale 2. The check above
            // avoids dividing by zero or by -1.
            val scale = (r - l).toFloat() / d.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return super.setFrame(l, t, r, b)
    }
}
