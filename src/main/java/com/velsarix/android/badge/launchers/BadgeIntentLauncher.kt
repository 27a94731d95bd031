package com.velsarix.android.badge.launchers

import android.content.Context
import android.content.Intent
import com.velsarix.android.badge.BadgeLauncher

/** Launchers that take the badge count as a BADGE_COUNT_UPDATE broadcast naming the app's icon. */
class BadgeIntentLauncher : BadgeLauncher {
    companion object {
        @JvmStatic
        fun launch(context: Context, intent: Intent) {
            val icon = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", icon?.className)
            context.sendBroadcast(intent)
        }
    }
}
