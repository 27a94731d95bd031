package com.sollario

import android.app.Application
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaGroupPublicationFragment
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.timessdk.SdkManagerInstance
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.editionsServer

@RunWith(RobolectricTestRunner::class)
class NewspaperTabTest {
    private val servers = startServers()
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

    private fun group(tab: SollaRioEditionFragment) =
        tab.childFragmentManager.findFragmentById(R.id.ps_tab_content) as ReplicaGroupPublicationFragment?

    private fun covers(group: ReplicaGroupPublicationFragment) = texts(group.requireView().findViewById<RecyclerView>(R.id.ps_covers))

    @Test
    fun startsTheSdkOnceAndListsTheEditions() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        assertEquals(listOf("Starting the e-edition…"), texts(tab.requireView()))
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        assertEquals(listOf("Tuesday, March 4, 2025", "Saturday, March 1, 2025"), covers(group(tab)!!))
        val sdk = SdkManagerInstance.sdkManager!!
        assertEquals(appContext().getString(R.string.applicationGuid), sdk.applicationGuid)
        assertEquals(appContext().getString(R.string.accountGuid), ReaderManagerInstance.getInstance().accountGuid)
        assertEquals(listOf("yyyy-MM-dd'T'HH:mm:ss", "GMT"), listOf(sdk.editionDateFormat.toPattern(), sdk.editionDateFormat.timeZone.id))
        viewWithText(group(tab)!!.requireView().findViewById(R.id.ps_toolbar), "Search")!!.performClick()
        assertEquals(PSSearchActivity::class.java.name, shadowOf(appContext() as Application).nextStartedActivity.component!!.className)
        val editionsManager = sdk.publishedEditionsManager

        (main.findViewById<ViewGroup>(R.id.navigation_panel)).getChildAt(0).performClick()
        val again = openNewspaperTab(main)
        waitUntil { group(again)?.let { covers(it).isNotEmpty() } == true }
        assertSame(editionsManager, SdkManagerInstance.sdkManager!!.publishedEditionsManager)
        assertEquals(2, editions.requests.count { it.path == "/editions/" })
    }

    @Test
    fun listStatesRetryAndOpeningEditionsAndSupplements() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = openNewspaperTab(main)
        waitUntil { group(tab)?.let { covers(it).isNotEmpty() } == true }
        val group = group(tab)!!
        val flipper = group.requireView().findViewById<ViewFlipper>(R.id.ps_flipper)
        assertEquals(0, flipper.displayedChild)

        editions.stop()
        group.refreshContent()
        assertTrue(group.swipeRefreshLayout!!.isRefreshing)
        waitUntil { flipper.displayedChild == 1 }
        assertEquals(listOf("No editions to show. Tap to try again."), texts(flipper))

        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        group.refreshContent()
        waitUntil { texts(flipper) == listOf("No internet connection. Tap to try again.") }

        shadowOf(connectivity).setActiveNetworkInfo(online)
        editions = editionsServer().start()
        System.setProperty("sollario.editions.url", editions.url + "/")
        flipper.findViewById<View>(R.id.imageView).performClick()
        assertTrue(group.swipeRefreshLayout!!.isRefreshing)
        waitUntil { flipper.displayedChild == 0 && !group.swipeRefreshLayout!!.isRefreshing }

        group.requireView().findViewById<RecyclerView>(R.id.ps_covers).getChildAt(1).performClick()
        assertEquals("wm-2025-03", openedGuid(main))
        viewWithText(flipper, "Homes")!!.performClick()
        assertEquals("dn-2025-03-04-homes", openedGuid(main))
    }

    private fun viewWithText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    private fun openedGuid(main: MainActivity): String? {
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ReaderContainerActivity::class.java.name, opened.component!!.className)
        return opened.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)
    }
}
