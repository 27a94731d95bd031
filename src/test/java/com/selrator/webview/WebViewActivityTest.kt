/*
 * Robolectric tests for the web view screen that the home screen's navigation opens. open() marks
 * onboarding done and builds the main activity. It then asks the navigation controller to show a
 * titled page with a cookie, and builds the web view activity from the intent the main activity
 * started. The first test drives the shadow web view's client, history and the toolbar menu. The
 * second test removes the active network before opening, so the screen shows a toast and finishes.
 */
package com.selrator.webview

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.selrator.MainAppController
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Created with each test instance, so every test gets its own servers, and stop() shuts each
     * one down after the test.
     */
    private val servers = startServers()
    private val page = "https://www.news.example/obituaries/"

    @After
    fun stop() = servers.forEach { it.stop() }

    /** The web view screen as the home screen opens a titled URL with a cookie. */
    private fun open(): WebViewActivity {
        setOnboarded()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainAppController().latMainNavigation.navigateTo(main, "Obituaries", page, "session=abc", false)
        // Building from the intent the main activity started passes on the extras that navigateTo
        // put in it: the title, URL and cookie the test checks below.
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun opensThePageWithItsCookieAndTitleAndWalksItsHistory() {
        val activity = open()
        val webView = (activity.currentSupportFragment as WebViewFragment).webView!!
        val web = shadowOf(webView)
        assertEquals(page, web.lastLoadedUrl)
        assertEquals("session=abc", CookieManager.getInstance().getCookie(page))
        assertEquals("Obituaries", activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertFalse(activity.findViewById<View>(R.id.toolbar_image).isShown)

        val progress = activity.findViewById<View>(R.id.toolbar_progress_bar)
        // The shadow web view does not load pages by itself, so the client's callbacks are called
        // directly to check that the toolbar progress bar shows on start and hides on finish.
        web.webViewClient.onPageStarted(webView, page, null)
        assertTrue(progress.isShown)
        web.webViewClient.onPageFinished(webView, page)
        assertFalse(progress.isShown)

        // Two history entries let prev step back to the first page and next return to the second.
        // The first back press then steps back in history instead of finishing. The second, with
        // no earlier entry, finishes the activity.
        web.pushEntryToHistory(page)
        web.pushEntryToHistory(page + "jane-doe/")
        shadowOf(activity).clickMenuItem(R.id.action_prev)
        assertEquals(page, webView.originalUrl)
        shadowOf(activity).clickMenuItem(R.id.action_next)
        assertEquals(page + "jane-doe/", webView.originalUrl)
        shadowOf(activity).clickMenuItem(R.id.action_refresh)
        assertEquals(1, web.reloadInvocations)
        activity.onBackPressed()
        assertEquals(page, webView.originalUrl)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutNetworkTellsTheReaderAndCloses() {
        // Clearing the active network before open() means the screen finds no connection while it
        // starts up.
        shadowOf(appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = open()
        assertEquals("No connection available!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
