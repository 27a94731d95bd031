package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The A/B testing SDK's key-value storage: one private preferences file shared by the caches.
 */
open class PrefsStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("vwo_fme_storage", Context.MODE_PRIVATE)

    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun saveResponse(key: String, response: String) = put(key, response)

    fun setExpiry(expiry: Long, key: String) = preferences.edit().putLong(key, expiry).apply()
}
