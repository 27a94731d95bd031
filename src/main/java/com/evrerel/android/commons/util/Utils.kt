package com.evrerel.android.commons.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

object Utils {
    /** Phones stay in portrait; tablets (smallest width 600dp and up) turn freely. */
    @JvmStatic
    fun setScreenOrientation(activity: Activity) {
        activity.requestedOrientation = if (activity.resources.configuration.smallestScreenWidthDp >= 600) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** Keeps the screen's input fields above the soft keyboard, which resizes the window. */
    @JvmStatic
    fun configureWindow(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
