package com.sollario

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.VideoView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorbeza.appContext
import com.dorbeza.newspaperTabContent
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.menu.PSMenuFAB
import com.sollario.reader_sdk.component.tutorial.TutorialView
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.timessdk.SdkManagerInstance
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView
import standin.editionsServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {
    /**
     * Started in the constructor. JUnit builds a new instance for each test method, so every test
     * gets its own servers, and stop() shuts them.
     */
    private val servers = startServers()
    /**
     * A var because the retry test swaps in a new server partway through. stop() then stops
     * whichever instance is current at that point.
     */
    private var editions = editionsServer().start()

    @Before
    fun setUp() {
        setOnboarded()
        // Set before any reader opens. The trailing slash lets paths be appended directly, which
        // is why the video test expects the editions URL followed by /videos/.
        System.setProperty("sollario.editions.url", editions.url + "/")
        // Clearing the static manager keeps a manager built during an earlier test from carrying
        // into this one.
        SdkManagerInstance.sdkManager = null
        newspaperTabContent()
    }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        editions.stop()
    }

    /**
     * setup() drives the activity through create, start and resume. The guid and page travel as
     * intent extras, and the page defaults to 0.
     */
    private fun openReader(guid: String, page: Int = 0) = Robolectric.buildActivity(ReaderContainerActivity::class.java,
        Intent(appContext(), ReaderContainerActivity::class.java).putExtra(ReaderManager.EXTRA_EDITION_GUID, guid)
            .putExtra(ReaderManager.EXTRA_PAGE_NUM, page)).setup().get()

    /**
     * The cast throws if the container holds anything other than a PSReader.
     */
    private fun reader(activity: ReaderContainerActivity) = activity.supportFragmentManager.findFragmentById(R.id.ps_reader_container) as PSReader

    @Test
    fun anEditionShowsItsPagesWhichTurnAndThePageBrowserListsThemBySection() {
        val activity = openReader("dn-2025-03-04")
        val reader = reader(activity)
        // Pages arrive asynchronously, so the adapter count is the signal that all four have
        // loaded.
        waitUntil { reader.viewPager!!.adapter?.count == 4 }
        assertEquals("Daily News", activity.title)
        // A BitmapDrawable on the first page's image means the image was fetched and decoded,
        // rather than still showing a placeholder.
        waitUntil { reader.viewPager!!.getChildAt(0).findViewById<ImageView>(R.id.ps_page_image).drawable is BitmapDrawable }

        reader.viewPager!!.currentItem = 2
        // currentItem is a zero-based pager index, while currentPage is one-based: index 2 gives
        // page 3.
        assertEquals(3, reader.currentPage)
        // B1 is the third page in the order A1, A2, B1, B2 that the menu browser test lists, so
        // its image is loaded after the turn.
        waitUntil { reader.childFragmentManager.fragments.any { it.arguments?.getString("name") == "B1" && it.requireView().findViewById<ImageView>(R.id.ps_page_image).drawable is BitmapDrawable } }

        activity.findViewById<View>(R.id.ps_toolbar_pages).performClick()
        // Robolectric records the started intent instead of launching it, so the test builds the
        // browser from that intent itself.
        val browserIntent = shadowOf(activity).nextStartedActivity
        val browser = Robolectric.buildActivity(PSPageBrowserActivity::class.java, browserIntent).setup().get()
        waitUntil { browser.sectionTabs.tabCount == 2 }
        assertEquals(listOf("News", "Sports"), (0 until 2).map { browser.sectionTabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("1", "2", "3", "4"), texts(browser.pageList))
        // Keys are one-based page numbers and values are tab indexes: pages 1–2 sit under the
        // first tab and pages 3–4 under the second.
        assertEquals(mapOf(1 to 0, 2 to 0, 3 to 1, 4 to 1), browser.sectionTabByPage)
        // Child 1 is the second page. The reader from this same test turns to currentPage 2, and
        // the browser finishes.
        browser.pageList.getChildAt(1).performClick()
        assertEquals(2, reader.currentPage)
        assertTrue(browser.isFinishing)
    }

    @Test
    @Config(qualifiers = "w120dp")
    fun thePageBrowserScrollsToTheCurrentPageAndItsSectionTab() {
        // Opening at page 4 (the last one) on a 120dp-wide screen forces the section tabs to
        // overflow.
        waitUntil { reader(openReader("dn-2025-03-04", 4)).viewPager!!.adapter?.count == 4 }
        // No intent extras are passed, yet the browser is expected to scroll to the page the
        // reader was opened at.
        val browser = Robolectric.buildActivity(PSPageBrowserActivity::class.java).setup().get()
        // Together with the next check, this shows the tab strip scrolled all the way right; item
        // 3 is page 4.
        waitUntil { browser.sectionTabs.scrollX > 0 }
        assertTrue(!browser.sectionTabs.canScrollHorizontally(1))
        assertEquals(3, (browser.pageList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun theMenuButtonDragsAsideAndOpensTheMenuWhoseItemOpensAndCloses() {
        val activity = openReader("dn-2025-03-04")
        val fab = activity.findViewById<PSMenuFAB>(R.id.ps_menu_fab)
        val drawer = (fab.parent as ViewGroup).children.single { it is PSMenuDrawer } as PSMenuDrawer
        // Runs pending layout so the button is positioned before the touch events arrive.
        shadowOf(activity.mainLooper).idle()
        val time = SystemClock.uptimeMillis()
        // Down at x=10, then move and up at x=80, all with the same timestamps. The 80−10 drag
        // becomes a translationX of 70, and because it ended as a drag the drawer stays closed.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 80f).forEach { (action, x) ->
            fab.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
        }
        assertEquals(70f, fab.translationX)
        assertEquals(View.GONE, drawer.visibility)
        // The drag requests a fresh layout of the reader container.
        assertTrue(activity.findViewById<View>(R.id.ps_reader_container).isLayoutRequested)

        // Two taps open and then close the drawer, so it is GONE again before the third tap opens
        // it.
        fab.performClick()
        fab.performClick()
        assertEquals(View.GONE, drawer.visibility)
        fab.performClick()
        assertEquals(listOf("Pages", "Search", "Archive"), texts(drawer))
        // When open, the drawer fills its parent's height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, drawer.layoutParams.height)
        // Child 1 is the Search item.
        drawer.getChildAt(1).performClick()
        assertEquals(PSSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The drawer only hides once posted main-looper work has run.
        shadowOf(activity.mainLooper).idle()
        assertEquals(View.GONE, drawer.visibility)
    }

    @Test
    fun theMenusPageBrowserMarksTheReadersPageTurnsToATappedOneAndCloses() {
        val activity = openReader("dn-2025-03-04")
        val reader = reader(activity)
        waitUntil { reader.viewPager!!.adapter?.count == 4 }
        activity.findViewById<View>(R.id.ps_menu_fab).performClick()
        // The drawer is the menu button's only PSMenuDrawer sibling, found through the shared
        // parent.
        val drawer = (activity.findViewById<View>(R.id.ps_menu_fab).parent as ViewGroup).children.single { it is PSMenuDrawer } as ViewGroup
        // Child 0 is Pages. Unlike the toolbar button in the first test, it adds a
        // PSPageBrowserFragment to this activity instead of starting another activity.
        drawer.getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idle()
        val browser = activity.supportFragmentManager.fragments.single { it is PSPageBrowserFragment } as PSPageBrowserFragment
        assertEquals(View.VISIBLE, browser.toolbar!!.visibility)
        assertEquals(listOf("A1", "A2", "B1", "B2"), texts(browser.pages!!))
        assertTrue(browser.pages!!.getChildAt(0).isSelected)
        reader.viewPager!!.currentItem = 2
        // Turning the reader to index 2 moves the selection to the third item while the browser is
        // open.
        assertEquals(listOf(false, false, true, false), (0 until 4).map { browser.pages!!.getChildAt(it).isSelected })
        // Tapping child 1 turns the reader to one-based page 2; after idling, the fragment is
        // removed.
        browser.pages!!.getChildAt(1).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(2, reader.currentPage)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PSPageBrowserFragment })

        // Reopened so that the toolbar's first child can be checked to close the browser without a
        // page tap.
        drawer.getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idle()
        ((activity.supportFragmentManager.fragments.single { it is PSPageBrowserFragment } as PSPageBrowserFragment).toolbar as ViewGroup).getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is PSPageBrowserFragment })
    }

    @Test
    fun theFirstReadingShowsTheTutorialWhichATapCloses() {
        // On the first open of this edition the reader view has a TutorialView child.
        val tutorial = (reader(openReader("dn-2025-03-03")).requireView() as ViewGroup).children.single { it is TutorialView }
        assertEquals(listOf("Swipe to turn the pages. Tap to close this."), texts(tutorial))
        tutorial.performClick()
        assertEquals(View.GONE, tutorial.visibility)
        // A fresh reader for the same edition adds no TutorialView at all, so the tap's effect
        // outlasts the view that received it.
        assertTrue((reader(openReader("dn-2025-03-03")).requireView() as ViewGroup).children.none { it is TutorialView })
    }

    @Test
    fun aPagesEmbeddedVideoPlaysWhenTappedAndItsCloseTakesItAway() {
        // Opened at page 2, whose page fragment is named A2.
        val reader = reader(openReader("dn-2025-03-04", 2))
        // The fragment exists before its view is created, so the wait also requires the view.
        waitUntil { reader.childFragmentManager.fragments.any { it.arguments?.getString("name") == "A2" && it.view != null } }
        val page = reader.childFragmentManager.fragments.first { it.arguments?.getString("name") == "A2" }.requireView() as ViewGroup
        // The media overlay is the page's last child. It holds the VideoView, then the play
        // control, then the close control.
        val media = page.children.last() as ViewGroup
        val player = shadowOf(media.getChildAt(0) as VideoView)
        assertEquals(listOf("Play video", "Close"), texts(media))
        media.getChildAt(1).performClick()
        // Play takes effect only after the main looper runs. ShadowVideoView records the state and
        // URI instead of playing.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ShadowVideoView.START, editions.url + "/videos/highway-storm.mp4"), listOf(player.currentVideoState, player.videoURIString))
        // Close both stops the player and hides the whole overlay.
        media.getChildAt(2).performClick()
        assertEquals(listOf(ShadowVideoView.STOP, View.GONE), listOf(player.currentVideoState, media.visibility))
    }

    @Test
    fun anEditionThatCannotBeHadSaysSoAndATapRetries() {
        // Stopped before opening, so the edition download fails.
        editions.stop()
        val reader = reader(openReader("dn-2025-03-03"))
        waitUntil { reader.statusView!!.text == "The edition could not be opened. Tap to try again." }
        // The new server may listen on a different URL, so the property is set again before the
        // retry.
        editions = editionsServer().start()
        System.setProperty("sollario.editions.url", editions.url + "/")
        reader.statusView!!.performClick()
        // This edition has two pages. A successful retry both fills the pager and hides the status
        // view.
        waitUntil { reader.viewPager!!.adapter?.count == 2 && reader.statusView!!.visibility == View.GONE }
    }

    @Test
    fun searchListsPagesOpensTheReaderAndShowsItsStates() {
        val search = Robolectric.buildActivity(PSSearchActivity::class.java).setup().get()
        val input = search.findViewById<EditText>(R.id.ps_search_input)
        val results = search.findViewById<RecyclerView>(R.id.ps_search_results)
        // Checks visibility at call time, so each assertion sees the current state.
        fun shown(id: Int) = search.findViewById<View>(id).visibility == View.VISIBLE
        input.setText("Budget")
        // Lets work triggered by the text change run before the search is submitted.
        shadowOf(search.mainLooper).idle()
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Running exactly two tasks, rather than idling, leaves the search mid-flight so the
        // loading view can be checked before results arrive.
        shadowOf(search.mainLooper).runOneTask()
        shadowOf(search.mainLooper).runOneTask()
        assertTrue(shown(R.id.ps_search_loading))
        waitUntil { results.childCount == 2 }
        assertEquals(listOf(false, false), listOf(shown(R.id.ps_search_loading), shown(R.id.ps_search_empty)))
        // A result row combines the edition title, the page name and a text snippet.
        assertEquals("Daily News, A1: council approves \$140 million budget after a long public hearing.", texts(results)[0])

        // The second result opens the reader at page 2. Because getIntExtra defaults to 0, a
        // missing extra would fail the check.
        results.getChildAt(1).performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(listOf("dn-2025-03-03", 2), listOf(opened.getStringExtra(ReaderManager.EXTRA_EDITION_GUID), opened.getIntExtra(ReaderManager.EXTRA_PAGE_NUM, 0)))


        input.setText("zebra")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query with no matches shows the empty state and zero rows.
        waitUntil { shown(R.id.ps_search_empty) && results.childCount == 0 }
        editions.stop()
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // With the server down, the same search ends in the error state and the loading view is
        // cleared.
        waitUntil { shown(R.id.ps_search_error) && !shown(R.id.ps_search_loading) }
        search.findViewById<View>(R.id.ps_search_reset).performClick()
        // Reset clears the input and hides both the error and empty states.
        waitUntil { !shown(R.id.ps_search_error) && !shown(R.id.ps_search_empty) && input.text.isEmpty() }
    }
}
