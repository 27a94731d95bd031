package com.evrerel.android.commons.util

import android.app.Activity
import android.content.pm.ActivityInfo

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
}
