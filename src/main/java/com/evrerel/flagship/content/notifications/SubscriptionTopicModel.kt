package com.evrerel.flagship.content.notifications

/** A push alert topic: the name the reader sees and the key it is subscribed under. */
data class SubscriptionTopicModel(val displayName: String?, val topicKey: String)
