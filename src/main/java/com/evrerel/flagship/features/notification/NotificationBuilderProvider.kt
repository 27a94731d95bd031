package com.evrerel.flagship.features.notification

import androidx.core.app.NotificationCompat

/** Gives the builder the app's notifications are built with. */
interface NotificationBuilderProvider {
    val notificationBuilder: NotificationCompat.Builder
}
