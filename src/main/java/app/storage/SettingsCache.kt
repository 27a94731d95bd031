/*
 * PrefsStore subclass naming the keys for cached settings and their expiry.
 */
package app.storage

import android.content.Context

class SettingsCache(context: Context) : PrefsStore(context)  {
    val settingsKey = "settings"
    val settingsExpiryKey = "settingsExpiry"
    
}
