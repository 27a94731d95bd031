/*
 * Opens the sections menu from MainActivity's navigation panel and checks its rows: three recent
 * sections with the rest behind More, then the section tree. It also checks expanding a header,
 * and what opening a section, Saved and Games does to the tabs, the content, the analytics and the
 * saved recents. menu clicks the panel's second child and idles the looper so the menu exists.
 * rows measures and lays the menu out at 1080 by 3000 so that every row is bound before texts or
 * row reads it.
 */
package com.selrator.mainmenu

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.evrerel.flagship.features.sections.SectionsFragment
import com.evrerel.view.menu.HierarchyMenuView
import com.evrerel.view.menu.MenuAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrator.games.GamesLandingPageFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SectionsMenuTest {
    private val servers = startServers()
    /**
     * The shared Firebase event list, searched after each tap for the latest screen_view.
     */
    private val events = FirebaseAnalytics.getInstance(appContext()).events

    @After
    fun stop() = servers.forEach { it.stop() }

    private fun MainActivity.menu(): HierarchyMenuView {
        findViewById<ViewGroup>(R.id.navigation_panel).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        return findViewById(R.id.menu)
    }

    /** The menu laid out tall enough to hold every row. */
    private fun HierarchyMenuView.rows() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 3000)
    }

    /**
     * Finds the position of the first item with this title and returns its row view; the !! fails
     * if that row is not bound.
     */
    private fun HierarchyMenuView.row(title: String): View =
        rows().findViewHolderForAdapterPosition((adapter as MenuAdapter).items.indexOfFirst { it.title == title })!!.itemView

    private fun MainActivity.sectionTabs() = findViewById<TabLayout>(R.id.section_tabs).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun showsTheSectionTreeAndOpensSectionsSavedAndGames() {
        setOnboarded()
        val recent = mapOf("/dining" to "Dining", "/top-stories" to "Top Stories", "/sports" to "Sports", "/sports/high-school" to "High School Sports")
        // Four recent sections are saved before the activity starts, one more than the folded menu
        // shows.
        appContext().getSharedPreferences("recent_sections", Context.MODE_PRIVATE).edit().apply { recent.forEach { (path, title) -> putString(path, title) } }.commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.menu()
        // The recent sections come first, the fourth behind "More", zipped with the section tree.
        val tree = listOf("Top Stories", "News", "Sports", "Dining", "Games", "Saved", "Obituaries")
        val folded = texts(menu.rows())
        assertEquals(listOf("More") + tree, folded.drop(3))
        // The test checks only that the three rows shown come from the saved set, not which three.
        assertTrue(recent.values.containsAll(folded.take(3)))
        menu.row("More").performClick()
        // Unfolded, all four recent sections lead and More becomes Less; folding again restores
        // the first layout.
        assertEquals(recent.values.toSet(), texts(menu.rows()).take(4).toSet())
        assertEquals(listOf("Less") + tree, texts(menu.rows()).drop(4))
        menu.row("Less").performClick()
        assertEquals(folded, texts(menu.rows()))

        // A tap on a header's toggle shows its subsections.
        val news = menu.row("News")
        val toggle = (news as ViewGroup).getChildAt(1)
        val time = SystemClock.uptimeMillis()
        // The down event lands one pixel inside the toggle's left edge, so the click that follows
        // expands News instead of opening it.
        news.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, toggle.left + 1f, 1f, 0))
        news.performClick()
        menu.row("Local News").performClick()
        ShadowLooper.idleMainLooper()
        // Opening a subsection replaces the tabs with that one section, loads its stories, logs
        // its path as Section and saves it to recent_sections.
        assertEquals(listOf("Local News"), main.sectionTabs())
        waitUntil { texts(main.findViewById(R.id.content)).firstOrNull() == "Lakeview council approves \$140 million budget" }
        assertEquals("/news/local", events.last { it.first == "screen_view" }.second!!.getString("Section"))
        assertEquals("Local News", appContext().getSharedPreferences("recent_sections", Context.MODE_PRIVATE).getString("/news/local", null))

        main.menu().row("Saved").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Saved"), main.sectionTabs())
        waitUntil { texts(main.findViewById(R.id.content)).firstOrNull() == "Riverton ferry adds weekend sailings" }
        // Saved acts like a section whose path is /saved.
        assertEquals("/saved", events.last { it.first == "screen_view" }.second!!.getString("Section"))

        main.menu().row("Games").performClick()
        // Games swaps the content for the games landing fragment and logs GamesTap.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is GamesLandingPageFragment)
        assertEquals("GamesTap", events.last().first)
    }
}
