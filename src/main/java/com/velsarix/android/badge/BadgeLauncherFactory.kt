package com.velsarix.android.badge

import android.content.Context
import com.velsarix.android.badge.launchers.BadgeIntentLauncher

object BadgeLauncherFactory {
    /** The launcher for the app's icon, or null when the app has no launcher activity. */
    @JvmStatic
    fun create(context: Context): BadgeLauncher? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { BadgeIntentLauncher() }
}
