/*
 * Wraps Marfeel Compass so that every call does nothing until the tracker exists. Each method
 * looks the tracker up again through compassTracker, which turns the IllegalStateException thrown
 * before initialization into null.
 */
package com.ixtania.android_google_analytics

import android.content.Context
import com.marfeel.compass.tracker.CompassTracking

/** Marfeel Compass tracking: the tracker is there once initializeMarfeelTracking has run. */
class MarfeelAnalytics {
    val compassTracker: CompassTracking?
        get() = try {
            CompassTracking.getInstance()
        } catch (e: IllegalStateException) {
            null
        }

    fun initializeMarfeelTracking(context: Context) {
        CompassTracking.initialize(context, ACCOUNT_ID)
    }

    fun setConsent(consent: Boolean) {
        compassTracker?.setConsent(consent)
    }

    fun trackScreen(name: String) {
        compassTracker?.trackScreen(name)
    }

    /**
     * Sections are sent through trackScreen, so they arrive as screen views.
     */
    fun trackSection(name: String) {
        compassTracker?.trackScreen(name)
    }

    /**
     * The label is recorded as a conversion.
     */
    fun sendEvent(label: String) {
        compassTracker?.trackConversion(label)
    }

    enum class UserTypeEnum { ANONYMOUS, SIGNEDIN, PAID }

    companion object {
        const val ACCOUNT_ID = "dailynews"
    }
}
