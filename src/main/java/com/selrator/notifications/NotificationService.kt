package com.selrator.notifications

import android.content.Context
import com.selrator.IMainApp

/**
 * The push topics this device is registered for, kept with the push registration, and the topics
 * the app subscribes by default (the config's autoSubscribeTopics).
 */
class NotificationService private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("NotificationService", Context.MODE_PRIVATE)

    val subscribedTopics: Set<String> get() = prefs.getStringSet(TOPICS, emptySet())!!

    fun getAutoSubscribeTopics(): List<String>? = (context as IMainApp).configManager.appConfig.autoSubscribeTopics

    fun setTopicSubscribed(topic: String, subscribed: Boolean) {
        val topics = subscribedTopics.toMutableSet()
        if (subscribed) topics.add(topic) else topics.remove(topic)
        prefs.edit().putStringSet(TOPICS, topics).apply()
    }

    companion object {
        private const val TOPICS = "subscribed_topics"

        @JvmStatic
        fun getInstance(context: Context) = NotificationService(context.applicationContext)
    }
}
