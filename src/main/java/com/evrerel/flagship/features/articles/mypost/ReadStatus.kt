package com.evrerel.flagship.features.articles.mypost

import android.content.SharedPreferences

/** Keeps [status] as the read status of the page at [url] (under [id] when given) in [preferences]. */
fun cacheArticleReadStatus(preferences: SharedPreferences, url: String?, id: String?, status: String) {
    val key = id ?: url ?: return
    preferences.edit().putString(key, status).apply()
}
