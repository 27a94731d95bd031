/*
 * Sends a badge-count update broadcast intent and creates a BadgeLauncher lazily on first use.
 * Calls are serialized by locking the private instance, and any failure is reported and logged
 * instead of thrown.
 */
package com.velsarix.android.badge

import android.content.Context
import android.content.Intent
import com.velsarix.android.PushLogger
import com.velsarix.android.PushSDK
import com.velsarix.android.badge.launchers.BadgeIntentLauncher

class PNBadge {
    companion object {

        private val instance = PNBadge()
        private var badgeLauncher: BadgeLauncher? = null

        @JvmStatic
        fun updateBadgeCount(context: Context, count: Int) {
            synchronized(instance) {
                runCatching {
                    // If the factory returns null, no intent is sent and creation is retried on
                    // the next call.
                    if (badgeLauncher == null) {
                        badgeLauncher = BadgeLauncherFactory.create(context)
                    }

                    badgeLauncher?.let {
                        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                        intent.putExtra("badge_count", count)
                        PushLogger.instance.info("========== SENDING INTENT ==========")
                        BadgeIntentLauncher.launch(context, intent)
                    }
                }.onFailure { ex ->
                    PushSDK.instance?.errorReporter?.reportError(ex)
                    // The error is reported only when PushSDK.instance exists, and logged only
                    // when it carries a message.
                    ex.message?.let { PushLogger.instance.error(it) }
                }
            }
        }
    }
}
