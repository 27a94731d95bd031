// Stand-in for the Marfeel Compass SDK's tracker (com.marfeel.compass, not served here): keeps
// what the app tracks (pages, screens, conversions, user, consent) in memory; nothing is sent.
package com.marfeel.compass.tracker

import android.content.Context
import com.marfeel.compass.core.model.compass.UserType

class CompassTracking private constructor(val accountId: String) {
    /** Pages and screens tracked, in order; null marks a stop. */
    val tracked: MutableList<String?> = ArrayList()
    val conversions: MutableList<String> = ArrayList()
    var siteUserId: String? = null
        private set
    var userType: UserType = UserType.Anonymous
        private set
    var consent: Boolean? = null
        private set

    fun trackNewPage(url: String) {
        tracked.add(url)
    }

    fun trackScreen(name: String) {
        tracked.add(name)
    }

    fun trackConversion(conversion: String) {
        conversions.add(conversion)
    }

    fun stopTracking() {
        tracked.add(null)
    }

    fun setSiteUserId(id: String) {
        siteUserId = id
    }

    fun setUserType(type: UserType) {
        userType = type
    }

    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    companion object {
        private var instance: CompassTracking? = null

        @JvmStatic
        fun initialize(context: Context, accountId: String) {
            if (instance == null) instance = CompassTracking(accountId)
        }

        @JvmStatic
        fun getInstance(): CompassTracking =
            instance ?: throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")
    }
}
