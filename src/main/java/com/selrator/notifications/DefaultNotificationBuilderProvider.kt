/*
 * Supplies one NotificationCompat.Builder bound to the application. It is created on first access
 * and then reused.
 */
package com.selrator.notifications

import androidx.core.app.NotificationCompat

import com.selrator.BaseApplication
import com.evrerel.flagship.features.notification.NotificationBuilderProvider

class DefaultNotificationBuilderProvider(
    private val application: BaseApplication
) : NotificationBuilderProvider {
    /**
     * Every read of notificationBuilder returns this same instance, so settings made on it carry
     * over between uses.
     */
    private val lazyNotificationBuilder: Lazy<NotificationCompat.Builder> = lazy { NotificationCompat.Builder(application) }

    override val notificationBuilder: NotificationCompat.Builder get() = lazyNotificationBuilder.value
}
