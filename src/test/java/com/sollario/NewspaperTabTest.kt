/*
 * Robolectric tests for the newspaper tab in the main activity. They cover the SDK's first start
 * and its edition list, list states on failure and retry, what each toolbar item launches, the
 * toolbar's layout, and search within an open edition. openNewspaperTab clicks the panel's fourth
 * navigation item and returns the tab fragment. group finds the publication fragment nested in it
 * once loaded, and covers reads the texts of its cover list. setUp points the editions address at
 * this instance's server and clears the SDK manager before each test.
 */
package com.sollario

import android.app.Application
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.viewWithText
import com.dorbeza.waitUntil
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaGroupPublicationFragment
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.timessdk.SdkManagerInstance
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.editionsServer

@RunWith(RobolectricTestRunner::class)
class NewspaperTabTest {
    private val servers = startServers()
    /**
     * A var because the retry test starts a new server after stopping this one. stop() closes
     * whichever server is current then.
     */
    private var editions = editionsServer().start()

    @Before
    fun setUp() {
        setOnboarded()
        System.setProperty("sollario.editions.url", editions.url + "/")
        SdkManagerInstance.sdkManager = null
    }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        editions.stop()
    }

    private fun openNewspaperTab(main: MainActivity): SollaRioEditionFragment {
        (main.findViewById<ViewGroup>(R.id.navigation_panel)).getChildAt(3).performClick()
        return main.supportFragmentManager.findFragmentById(R.id.content) as SollaRioEditionFragment
    }

    /**
     * Returns null until the tab has added its publication fragment, which is why tests wait on it
     * before use.
     */
    private fun group(tab: SollaRioEditionFragment) =
        tab.childFragmentManager.findFragmentById(R.id.ps_tab_content) as ReplicaGroupPublicationFragment?

    private fun covers(group: ReplicaGroupPublicationFragment) = texts(group.requireView().findViewById<RecyclerView>(R.id.ps_covers))

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startsTheSdkOnceAndListsTheEditions() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        // Before the SDK is ready, the tab shows only its starting message.
        assertEquals(listOf("Starting the e-edition…"), texts(tab.requireView()))
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        assertEquals(listOf("Tuesday, March 4, 2025", "Download", "Saturday, March 1, 2025", "Download"), covers(group(tab)!!))
        val sdk = SdkManagerInstance.sdkManager!!
        assertEquals(appContext().getString(R.string.applicationGuid), sdk.applicationGuid)
        assertEquals(appContext().getString(R.string.accountGuid), ReaderManagerInstance.getInstance().accountGuid)
        // The SDK parses edition dates with this pattern in the GMT zone.
        assertEquals(listOf("yyyy-MM-dd'T'HH:mm:ss", "GMT"), listOf(sdk.editionDateFormat.toPattern(), sdk.editionDateFormat.timeZone.id))
        viewWithText(group(tab)!!.requireView().findViewById(R.id.ps_toolbar), "Search")!!.performClick()
        assertEquals(PSSearchActivity::class.java.name, shadowOf(appContext() as Application).nextStartedActivity.component!!.className)
        // Kept to check that returning to the tab reuses the same manager rather than starting the
        // SDK again. The list is still fetched again, two requests in all.
        val editionsManager = sdk.publishedEditionsManager

        (main.findViewById<ViewGroup>(R.id.navigation_panel)).getChildAt(0).performClick()
        val again = openNewspaperTab(main)
        waitUntil { group(again)?.let { covers(it).isNotEmpty() } == true }
        assertSame(editionsManager, SdkManagerInstance.sdkManager!!.publishedEditionsManager)
        assertEquals(2, editions.requests.count { it.path == "/editions/" })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun listStatesRetryAndOpeningEditionsAndSupplements() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        val group = group(tab)!!
        val flipper = group.requireView().findViewById<ViewFlipper>(R.id.ps_flipper)
        assertEquals(0, flipper.displayedChild)

        editions.stop()
        // With the server stopped, a refresh shows the spinner at once and then flips to the error
        // child with a retry message.
        group.refreshContent()
        assertTrue(group.swipeRefreshLayout!!.isRefreshing)
        waitUntil { flipper.displayedChild == 1 }
        assertEquals(listOf("No editions to show. Tap to try again."), texts(flipper))

        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        // With no active network, the same refresh shows the offline message instead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        group.refreshContent()
        waitUntil { texts(flipper) == listOf("No internet connection. Tap to try again.") }

        // Restores the network and starts a new server at a fresh property value. Tapping the
        // error image then retries and returns the flipper to the list.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        editions = editionsServer().start()
        System.setProperty("sollario.editions.url", editions.url + "/")
        flipper.findViewById<View>(R.id.imageView).performClick()
        assertTrue(group.swipeRefreshLayout!!.isRefreshing)
        waitUntil { flipper.displayedChild == 0 && !group.swipeRefreshLayout!!.isRefreshing }

        group.requireView().findViewById<RecyclerView>(R.id.ps_covers).getChildAt(1).performClick()
        // Each open must start the replica reader. The cover and the Homes supplement each carry
        // their own edition id.
        assertEquals("wm-2025-03", openedGuid(main))
        viewWithText(flipper, "Homes")!!.performClick()
        assertEquals("dn-2025-03-04-homes", openedGuid(main))
    }

    @Test
    fun theTabsScreensAreDeclaredAndAnUndeclaredOneCannotStart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        val toolbar = group(tab)!!.requireView().findViewById<ViewGroup>(R.id.ps_toolbar)
        (0 until toolbar.childCount).forEach { toolbar.getChildAt(it).performClick() }
        val app = appContext() as Application
        // Drains started intents until the shadow returns null, and reverses the list before
        // comparing it with the expected launches.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.shortClassName }.toList().reversed()
        assertEquals(listOf("com.sollario.psreadersdk.activity.search.PSSearchActivity", "com.sollario.readerui.activity.PSArchiveActivity")
            + List(3) { "com.sollario.reader_sdk.activity.CustomToolbarActivity" }, started)
        // Starting an activity class the app does not declare fails with
        // ActivityNotFoundException.
        assertThrows(ActivityNotFoundException::class.java) { main.startActivity(Intent(main, Activity::class.java)) }
    }

    /**
     * Native graphics mode gives views measured sizes, so the layout checks below compare real
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarScrollsToEachItemAndLeavesTheListItsRoom() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        val view = group(tab)!!.requireView()
        val toolbar = view.findViewById<ViewGroup>(R.id.ps_toolbar)
        val row = toolbar.parent as HorizontalScrollView
        // The fifth item starts past the scroll row's right edge. Scrolling by the toolbar's width
        // brings it fully into view.
        val settings = toolbar.getChildAt(4)
        assertTrue(settings.right > row.width)
        row.scrollTo(toolbar.width, 0)
        assertTrue(settings.right - row.scrollX <= row.width)
        // The row is exactly one item tall, and the publications area keeps more than a third of
        // the fragment's height.
        assertEquals(settings.height, row.height)
        assertTrue(view.findViewById<View>(R.id.ps_publications).height > view.height / 3)
    }

    @Test
    fun aSearchFromAnOpenEditionSearchesThatEditionAndTurnsItsReader() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        // Opens the first edition and moves to page 3, then searches it from the reader's toolbar.
        // The one hit, labelled before its colon, must turn that reader to page 1 and finish the
        // search.
        group(tab)!!.requireView().findViewById<RecyclerView>(R.id.ps_covers).getChildAt(0).performClick()
        val opened = Robolectric.buildActivity(ReaderContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val reader = opened.supportFragmentManager.findFragmentById(R.id.ps_reader_container) as PSReader
        waitUntil { reader.viewPager!!.adapter?.count == 4 }
        reader.goToPage(3)
        opened.findViewById<View>(R.id.ps_toolbar_search).performClick()
        val search = Robolectric.buildActivity(PSSearchActivity::class.java, shadowOf(opened).nextStartedActivity).setup().get()
        val input = search.findViewById<EditText>(R.id.ps_search_input)
        val results = search.findViewById<RecyclerView>(R.id.ps_search_results)
        input.setText("budget")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { results.childCount > 0 }
        assertEquals(listOf("Daily News, A1"), texts(results).map { it.substringBefore(":") })
        results.getChildAt(0).performClick()
        assertEquals(1, reader.currentPage)
        assertTrue(search.isFinishing)
    }

    /**
     * Checks that the next intent main started targets the replica reader, and returns its edition
     * id extra, or null if it has none.
     */
    private fun openedGuid(main: MainActivity): String? {
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ReaderContainerActivity::class.java.name, opened.component!!.className)
        return opened.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)
    }
}
