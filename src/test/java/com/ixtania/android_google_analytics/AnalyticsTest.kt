/*
 * Drives the home and article screens under Robolectric with a signed-in, registered reader. It
 * checks what Firebase Analytics, the Compass tracker and the ElriFen client receive before and
 * after the reader accepts analytics in the consent dialog. Order matters: the first MainActivity
 * reports without consent, the dialog taps record the choice, and only the second MainActivity
 * sends the identifiers. After each test the servers stop and the logged-in user is cleared.
 */
package com.ixtania.android_google_analytics

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.LatApp
import com.dorbeza.activities.LatArticlesActivity
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.waitUntil
import com.elrifen.ElriFenClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.paywall.database.DataHelper
import com.main.paywall.database.model.User
import com.marfeel.compass.core.model.compass.UserType
import com.marfeel.compass.tracker.CompassTracking
import com.osano.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * The servers start when the test instance is created, before any activity is built.
     */
    private val servers = startServers().also { setOnboarded() }
    /**
     * The analytics instance is shared, so its event list is emptied before this test reads it.
     */
    private val firebase = FirebaseAnalytics.getInstance(appContext()).apply { events.clear() }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        // Clearing the logged-in user keeps the signed-in state from leaking into the next test.
        DataHelper.setLoggedInUser(null)
    }

    private fun prefs(name: String) = appContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit()

    @Test
    fun homeAndArticleReportTheSignedInReaderOnlyWithConsent() {
        DataHelper.setLoggedInUser(User("u1", "uuid-1"))
        // commit writes synchronously, so the state is stored before the activity reads it.
        prefs("EntitlerPrefs").putString("userState", "registered").commit()
        (appContext() as LatApp).appConfigProvider.appConfig.sendElrifenEmailAndUserID = true
        // Until the reader chooses in the consent dialog, the reports leave them out.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val compass = CompassTracking.getInstance()
        val elriFen = ElriFenClient.instance
        assertNull(firebase.userId)
        // Without consent, Compass gets an anonymous id built from the device's ANDROID_ID instead
        // of the user id.
        assertEquals("anonymous_" + Settings.Secure.getString(appContext().contentResolver, Settings.Secure.ANDROID_ID), compass.siteUserId)
        assertEquals("Denied", elriFen.profileProperties["bc_analytics_permission"])
        AnalyticsUtils(first).trackEvent("Games", "GamesTap")
        // The auth0_id key is present but null, so events keep the same keys while the id is
        // withheld.
        assertEquals(true, firebase.events.last().second!!.run { containsKey("auth0_id") && getString("auth0_id") == null })

        val dialog = first.supportFragmentManager.fragments.filterIsInstance<ConsentCategoryDialogFragment>().single()
        // Finds the one view in the dialog window with the given text and clicks it; single fails
        // if the label is missing or repeated.
        fun tap(text: String) = ArrayList<View>().also {
            dialog.requireDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
        }.single().performClick()
        tap("Analytics")
        tap("Save")
        // A fresh MainActivity is built after saving, so the accepted consent is in place when it
        // starts.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("uuid-1", firebase.userId)
        assertEquals("registered", firebase.userProperties["user_auth_state"])
        assertEquals("u1", compass.siteUserId)
        assertEquals(UserType.Logged, compass.userType)
        // After consent the profile holds the user id, the uuid and Accepted, and the MainActivity
        // page view carries the same two ids.
        assertEquals(mapOf("bc_user_id" to "u1", "bc_geo_zone_map" to "uuid-1", "bc_analytics_permission" to "Accepted"), elriFen.profileProperties)
        assertEquals("MainActivity" to mapOf("bc_user_id" to "u1", "bc_uuid" to "uuid-1"), elriFen.pageViews.last())

        val stories = main.findViewById<RecyclerView>(R.id.section_stories)
        // Stories load asynchronously, so the test waits for the first row; the events are then
        // cleared so the screen_view found next belongs to the article.
        waitUntil { stories.childCount > 0 }
        firebase.events.clear()
        stories.getChildAt(0).performClick()
        // The click only records an intent, and building LatArticlesActivity from it runs the
        // article screen.
        Robolectric.buildActivity(LatArticlesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitUntil { firebase.events.any { it.first == "screen_view" } }
        val view = firebase.events.first { it.first == "screen_view" }.second!!
        // The article fields come from the served story: title, URL, slug, host and the dateline
        // taken from the URL path.
        assertEquals(listOf("ArticleView", "Lakeview council approves \$140 million budget", "https://www.news.example/2025/03/04/council-approves-budget/",
            "council-approves-budget", "www.news.example", "2025-03-04"),
            listOf("screen_name", "Content_Title", "URL", "Slug", "Hostname", "Dateline").map { view.getString(it) })
        assertEquals(true, view.getString("Byline")!!.contains("Sam Carter"))
        assertEquals("uuid-1", view.getString("auth0_id"))

        AnalyticsUtils(main).trackEvent("Games", "GamesTap")
        val (label, params) = firebase.events.last()
        // The action becomes the event name and the category goes into event_category, with the
        // consented auth0_id attached; Compass records the same action as a conversion.
        assertEquals(listOf("GamesTap", "Games", "uuid-1"), listOf(label, params!!.getString("event_category"), params.getString("auth0_id")))
        assertEquals("GamesTap", compass.conversions.last())
    }
}
