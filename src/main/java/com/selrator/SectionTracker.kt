/*
 * Each call logs one Firebase Analytics screen-view event, with the section's name as the screen
 * name and its path and sub-section under the keys "Section" and "Sub_Section".
 */
package com.selrator

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a section front as a screen view. */
class SectionTracker {
    fun trackSection(activity: Activity, sectionPath: String, sectionName: String, subSection: String) {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, sectionName)
            putString("Section", sectionPath)
            putString("Sub_Section", subSection)
        }
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
