/*
 * Robolectric tests of the home screen. They cover its section tabs, story and trending lists, the
 * Your News flow through onboarding and the topics picker, a web section with pull to refresh,
 * whole tab titles, and the consent dialog on first start. Servers start with each test instance
 * and stop after each test, and setOnboarded runs before every test. Later activities are built
 * from the intents that earlier ones recorded as started, so each test follows the real order of
 * screens.
 */
package com.dorbeza.activities

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.comscore.Analytics
import com.dorbeza.pull
import com.dorbeza.setOnboarded
import com.dorbeza.settings.ConsentHelper
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.evrerel.flagship.features.sections.SectionsFragment
import com.google.android.material.tabs.TabLayout
import com.marfeel.compass.tracker.CompassTracking
import com.osano.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment
import com.selrator.WebSectionFragment
import com.selrator.yournews.NoTopicsFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val servers = startServers()

    @Before
    fun onboard() {
        setOnboarded()
    }

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * texts() gathers the visible texts under a view; the story and trending helpers apply it to
     * their own containers.
     */
    private fun stories(activity: FragmentActivity) = texts(activity.findViewById(R.id.content))
    private fun trending(activity: FragmentActivity) = texts(activity.findViewById(R.id.trending_items))
    private fun titles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    @Test
    fun showsSectionsStoriesAndTrendingAndYourNewsWithoutTopics() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // This version's release notes show on its first start.
        val notes = ShadowAlertDialog.getLatestAlertDialog()
        // The release notes dialog is the latest alert dialog; the test keeps it to check later
        // that no new one appears.
        assertEquals(main.getString(R.string.whats_new_title), shadowOf(notes).title)
        val tabs = main.findViewById<TabLayout>(R.id.section_tabs)
        // Seven tabs in this exact order; later tests select tabs by these indexes.
        assertEquals(listOf("Top Stories", "News", "Sports", "Dining", "Games", "Saved", "Obituaries"), titles(tabs))
        waitUntil { stories(main).isNotEmpty() && trending(main).isNotEmpty() }
        assertEquals("Lakeview council approves \$140 million budget", stories(main).first())
        assertEquals("Central High wins section basketball title", trending(main).first())

        // Selecting the News tab must change both the story list and the trending bar.
        tabs.getTabAt(1)!!.select()
        waitUntil { stories(main).firstOrNull() == "Storm closes Highway 1 near Gull Beach" && trending(main).first() == "Riverton ferry adds weekend sailings" }

        // The navigation panel's third child selects the tab with id 5, which shows
        // NoTopicsFragment until topics are chosen.
        main.findViewById<View>(R.id.navigation_panel).let { (it as android.view.ViewGroup).getChildAt(2).performClick() }
        assertEquals(5, main.navigationPanel!!.activeTabId)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is NoTopicsFragment)
        main.findViewById<View>(R.id.btn_continue).performClick()
        // Continuing starts onboarding with from_no_topics_screen set to true.
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertTrue(onboardingIntent.getBooleanExtra("from_no_topics_screen", false))

        val onboarding = Robolectric.buildActivity(YourNewsOnBoardingActivity::class.java, onboardingIntent).setup().get()
        onboarding.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.topics_list).getChildAt(0).performClick()
        onboarding.findViewById<View>(R.id.btn_save_topics).performClick()
        // The intent that onboarding starts after saving is handed back through newIntent, which
        // switches Your News to sections with Local News first.
        controller.newIntent(shadowOf(onboarding).nextStartedActivity)
        assertEquals(5, main.navigationPanel!!.activeTabId)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is SectionsFragment)
        assertEquals("Local News", tabs.getTabAt(0)!!.text)
        // The trending bar shows the Local News tab's own trending items.
        waitUntil { stories(main).firstOrNull() == "Lakeview council approves \$140 million budget" && trending(main).firstOrNull() == "Lakeview council approves \$140 million budget" }

        // Edit topics opens the topics picker, whose saved change Your News follows.
        main.findViewById<View>(R.id.edit_topics).performClick()
        // The picker is started for a result with request code 1.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(1, picker.requestCode)
        val topics = Robolectric.buildActivity(YourNewsTopicsActivity::class.java, picker.intent).setup().get()
        // Choosing the third topic and saving adds the Food & Drink tab after Local News.
        topics.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.topics_list).getChildAt(2).performClick()
        topics.findViewById<View>(R.id.btn_save_topics).performClick()
        // Back from the picker, the home screen resumes once, and the notes don't show again.
        val foreground = Analytics.foregroundCount
        controller.pause()
        // The picker's result code and intent are delivered while the home screen is paused, as
        // happens on a return from another screen.
        shadowOf(main).receiveResult(picker.intent, shadowOf(topics).resultCode, shadowOf(topics).resultIntent)
        controller.resume()
        assertEquals(listOf("Local News", "Food & Drink"), titles(tabs))
        assertEquals(foreground, Analytics.foregroundCount)
        assertSame(notes, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun webSectionTabOpensItsPageWhichPullsToRefresh() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 6, Obituaries, is a web section whose WebView loads the section's page.
        main.findViewById<TabLayout>(R.id.section_tabs).getTabAt(6)!!.select()
        val web = main.supportFragmentManager.findFragmentById(R.id.content) as WebSectionFragment
        assertEquals("https://www.news.example/obituaries/", shadowOf(web.webView).lastLoadedUrl)
        // Pulling the page down reloads it; the spinner stops ten seconds later.
        val refresh = web.pullToRefreshView
        // Gives the refresh view a fixed 1080 × 1800 px size and layout before pull() sends the
        // gesture.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        refresh.layout(0, 0, 1080, 1800)
        pull(refresh)
        assertEquals(1, shadowOf(web.webView).reloadInvocations)
        // After 9 s of looper time the spinner still shows; it stops once the 10th second has
        // passed.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertTrue(refresh.isRefreshing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sectionTabTitlesShowWhole() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.section_tabs)
        // Idling lets the tabs lay out their titles, so lineCount and layout are available.
        ShadowLooper.idleMainLooper()
        for (i in 0 until tabs.tabCount) {
            val title = tabs.getTabAt(i)!!.view.children.filterIsInstance<TextView>().first()
            // The title text is used as the failure message, so a failing assertion names the tab;
            // a title passes only on one line with no ellipsis.
            assertTrue(title.text.toString(), title.lineCount == 1 && title.layout.getEllipsisCount(0) == 0)
        }
    }

    @Test
    fun firstStartAsksForConsentUntilTheReaderChoosesAndTheChoiceTakesEffect() {
        // Each start() builds a new home screen over the same stored state, so a choice saved on
        // one start decides whether the next start asks again.
        fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun asked(main: FragmentActivity) = main.supportFragmentManager.fragments.filterIsInstance<ConsentCategoryDialogFragment>().singleOrNull()
        // findViewsWithText matches text case-insensitively and also on substrings, so single()
        // requires exactly one view in the dialog to match.
        fun tap(dialog: ConsentCategoryDialogFragment, text: String) = ArrayList<View>().also {
            dialog.requireDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
        }.single().performClick()

        // Closing the dialog without a choice removes it, but the next start asks again.
        val closed = asked(start())!!
        tap(closed, "Close")
        ShadowLooper.idleMainLooper()
        assertFalse(closed.isAdded)
        val main = start()
        val dialog = asked(main)!!
        // Compass consent stays false until the reader saves a choice.
        assertEquals(false, CompassTracking.getInstance().consent)
        tap(dialog, "Analytics")
        // Saving with Analytics selected grants consent in both ConsentHelper and Compass, and the
        // next start shows no dialog.
        tap(dialog, "Save")
        assertTrue(ConsentHelper.getInstance(main).hasConsent())
        assertEquals(true, CompassTracking.getInstance().consent)
        assertNull(asked(start()))
    }
}
