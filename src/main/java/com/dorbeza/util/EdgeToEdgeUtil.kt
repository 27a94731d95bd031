/*
 * enable stops the window from fitting the system bars, then pads the content view by the bars'
 * insets each time insets are applied.
 */
package com.dorbeza.util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Draws the activity behind the system bars, keeping its content clear of them. */
class EdgeToEdgeUtil {
    fun enable(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById<View>(android.R.id.content)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This replaces any padding the content view already had.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
    }
}
