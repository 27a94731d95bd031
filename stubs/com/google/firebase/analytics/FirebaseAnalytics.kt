// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): the
// events, user id and user properties the app logs are recorded in memory; nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    /** Logged events in order: name and parameters. */
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(ArrayList())
    val userProperties: MutableMap<String, String?> = Collections.synchronizedMap(HashMap())
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
