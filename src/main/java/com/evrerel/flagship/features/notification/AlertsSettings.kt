package com.evrerel.flagship.features.notification

import com.evrerel.flagship.content.notifications.SubscriptionTopicModel
import rx.Observable

/** What the alerts settings list shows and changes: the push alert topics the reader can toggle. */
interface AlertsSettings {
    /** The topics, in the list's order, each with whether the reader is subscribed. */
    fun getAlertTopics(): Observable<List<AlertTopicInfo>>

    fun updateTopicSubscription(topicKey: String, subscribed: Boolean)

    class AlertTopicInfo(@JvmField val topicModel: SubscriptionTopicModel, @JvmField val isSubscribed: Boolean)
}
