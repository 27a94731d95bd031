/*
 * Drives the push features of LatApp under Robolectric: the alert topics
 * PushNotificationsAlertsManager builds from the app config and NotificationService's subscribed
 * set, the badge broadcast from PNBadge, and the builder from DefaultNotificationBuilderProvider.
 * getAlertTopics returns an Rx observable, read here with toBlocking().first(), while
 * updateTopicSubscription changes what subscribedTopics holds, so each assert on topics reflects
 * the calls made before it.
 */
package com.velsarix.android

import android.content.Context
import android.net.ConnectivityManager
import com.dorbeza.LatApp
import com.dorbeza.appContext
import com.evrerel.flagship.features.notification.AlertsSettings.AlertTopicInfo
import com.ixtania.pushnotifications.PushNotificationsAlertsManager
import com.selrator.notifications.DefaultNotificationBuilderProvider
import com.selrator.notifications.NotificationService
import com.velsarix.android.badge.PNBadge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = appContext() as LatApp
    private val alerts = PushNotificationsAlertsManager(app)
    /**
     * A getter, so each read asks NotificationService again instead of keeping an earlier set.
     */
    private val subscribed get() = NotificationService.getInstance(app).subscribedTopics

    private fun topics() = alerts.getAlertTopics().toBlocking().first()
    /**
     * Reduces each topic to display name, key and subscription flag so a whole list compares in
     * one assert.
     */
    private fun shown(topics: List<AlertTopicInfo>) = topics.map { Triple(it.topicModel.displayName, it.topicModel.topicKey, it.isSubscribed) }

    @Test
    fun alertTopicsShowTheConfigTopicsWithTheirSubscriptions() {
        alerts.updateTopicSubscription("sports", true)
        // The config yields three topics in this order; only sports is subscribed after the call
        // above.
        assertEquals(listOf(Triple("Breaking News", "breaking-news", false), Triple("Local News", "local-news", false), Triple("Sports", "sports", true)),
            shown(topics()))
        assertEquals(setOf("sports"), subscribed)
        alerts.updateTopicSubscription("sports", false)
        // Index 2 is sports, following the order shown above.
        assertEquals(false, topics()[2].isSubscribed)
        assertEquals(emptySet<String>(), subscribed)

        // With no active network, getAlertTopics emits an error; materialize turns it into a
        // notification so first() returns it instead of throwing.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals("No network connection. Please check your connection and try again.",
            alerts.getAlertTopics().materialize().toBlocking().first().throwable.message)
    }

    @Test
    fun theFirstRunWithoutConfigTopicsSubscribesTheDefaultTopicsOnce() {
        // With pushTopics null, topics() returns an empty list yet subscribes breaking-news as the
        // default.
        app.configManager.appConfig.pushTopics = null
        assertEquals(emptyList<AlertTopicInfo>(), topics())
        assertEquals(setOf("breaking-news"), subscribed)
        alerts.updateTopicSubscription("breaking-news", false)
        // The second read must not subscribe the default again after it was dropped, so subscribed
        // stays empty.
        topics()
        assertEquals(emptySet<String>(), subscribed)
    }

    @Test
    fun badgeCountIsBroadcastToTheLauncher() {
        PNBadge.updateBadgeCount(app, 5)
        val intent = shadowOf(app).broadcastIntents.last()
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", intent.action)
        // The extras carry the count, this package and the class name of the launch activity.
        assertEquals(listOf(5, app.packageName, "com.dorbeza.activities.SplashActivity"),
            listOf(intent.getIntExtra("badge_count", 0), intent.getStringExtra("badge_count_package_name"), intent.getStringExtra("badge_count_class_name")))
    }

    @Test
    fun notificationsAreBuiltWithOneBuilderForTheApp() {
        val provider = DefaultNotificationBuilderProvider(app)
        // The getter returns the same builder on each call, so settings made on it carry over.
        assertSame(provider.notificationBuilder, provider.notificationBuilder)
        assertEquals("Alert", provider.notificationBuilder.setContentTitle("Alert").build().extras.getCharSequence("android.title").toString())
    }
}
