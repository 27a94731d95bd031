// Stand-in for Amazon Publisher Services' ad view (not on Maven Central): a plain view that counts the
// taps on it as ad clicks.
package com.amazon.aps.ads.util.adview

import android.content.Context
import android.view.MotionEvent
import android.view.View

open class ApsAdViewImpl(context: Context) : View(context) {
    var clicks = 0
        private set

    /** A finished tap is an ad click. */
    fun detectAdClick(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) clicks++
        return true
    }
}
