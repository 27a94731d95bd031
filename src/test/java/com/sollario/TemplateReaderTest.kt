/*
 * Robolectric tests cover the template reader. PublishedEditionReaderActivity puts a
 * TemplateReader into reader_fragment_target, and the reader's TemplatePageFragment children host
 * web pages, PDF pages, adverts, a listen control and popovers. reader() opens the activity and
 * waits for the reader, childOf waits for and returns a child fragment of a given type, and web()
 * chains the two to reach a page's TemplateWebViewFragment. Shadows of the WebView, TextToSpeech
 * and video let tests read back loaded HTML, evaluated JavaScript and spoken text. editions.route
 * overrides responses for a path prefix to force failures or delays.
 */
package com.sollario

import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.appContext
import com.dorbeza.newspaperTabContent
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.viewWithText
import com.dorbeza.waitUntil
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaGroupPublicationFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import standin.StandInServer
import standin.editionsServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TemplateReaderTest {
    private val servers = startServers()
    /**
     * A val here, since no test replaces the editions server.
     */
    private val editions = editionsServer().start()
    /**
     * Assigned in setUp from newspaperTabContent. Only the search test uses it, casting it to
     * ReplicaGroupPublicationFragment.
     */
    private lateinit var tab: androidx.fragment.app.Fragment

    @Before
    fun setUp() {
        setOnboarded()
        System.setProperty("sollario.editions.url", editions.url + "/")
        SdkManagerInstance.sdkManager = null
        tab = newspaperTabContent()
    }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        editions.stop()
    }

    /**
     * Only the guid is passed, so the reader opens at its default page.
     */
    private fun open() = Robolectric.buildActivity(PublishedEditionReaderActivity::class.java, Intent(appContext(), PublishedEditionReaderActivity::class.java)
        .putExtra(ReaderManager.EXTRA_EDITION_GUID, "dn-live-0304")).setup().get()

    /** Opens the template edition and waits for its reader. */
    private fun reader(): TemplateReader {
        val activity = open()
        // The container can first hold another fragment, such as the PublishedEditionLoadingScreen
        // the failure test finds there, so the wait continues until a TemplateReader replaces it.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) is TemplateReader }
        return activity.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
    }

    /**
     * The reified type makes the is T check work at run time. The wait needs at least one match,
     * and the first match in the fragment list is returned.
     */
    private inline fun <reified T> childOf(parent: androidx.fragment.app.Fragment): T {
        waitUntil { parent.childFragmentManager.fragments.any { it is T } }
        return parent.childFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Calls reader() itself, so every call opens its own activity and returns the web view
     * fragment of that activity's first template page.
     */
    private fun web(): TemplateWebViewFragment = childOf(childOf<TemplatePageFragment>(reader()))

    /**
     * Holds only the last script passed to evaluateJavascript. Each later call overwrites it, so
     * assertions follow each action directly.
     */
    private fun sent(web: TemplateWebViewFragment) = shadowOf(web.webView).lastEvaluatedJavascript

    @Test
    fun aTemplatePageIsGeneratedFromItsHtmlAndShown() {
        val reader = reader()
        val web = web()
        // The page HTML is generated asynchronously, so the test waits until loadDataWithBaseURL
        // has been called.
        waitUntil { shadowOf(web.webView).lastLoadDataWithBaseURL != null }
        val loaded = shadowOf(web.webView).lastLoadDataWithBaseURL
        assertTrue(loaded.data.contains("<h1>Council approves \$140 million budget</h1>\n<p>Lakeview's council passed"))
        // The base URL is the editions server root, so relative references in the generated HTML
        // resolve against that server.
        assertEquals(editions.url + "/", loaded.baseUrl)
        val activity = reader.requireActivity() as PublishedEditionReaderActivity
        assertEquals(listOf(true, true, View.VISIBLE), listOf(activity.opened, activity.mHeaderNavBar!!.isVisible, reader.requireView().visibility))
    }

    @Test
    fun theHeaderBarsPageBrowserTurnsToTheTappedPageItsBackClosesItAndBackLeaves() {
        val reader = reader()
        val activity = reader.requireActivity() as PublishedEditionReaderActivity
        // The keyline appearing is the cue that the header bar is ready to be tapped.
        waitUntil { activity.mHeaderNavBar!!.keyline!!.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.ps_toolbar_pages).performClick()
        ShadowLooper.idleMainLooper()
        val browser = activity.supportFragmentManager.findFragmentByTag(TemplateReaderActivity.PAGE_BROWSER)!!.requireView() as ViewGroup
        // The browser view's second child wraps the page list, and its first child is the close
        // control used further down.
        val pages = (browser.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals(listOf("Front", "A2"), texts(pages))
        // Tapping the second item, A2, sets the zero-based pager index to 1 and removes the
        // browser.
        pages.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, null), listOf(reader.viewPager!!.currentItem, activity.supportFragmentManager.findFragmentByTag(TemplateReaderActivity.PAGE_BROWSER)))
        activity.findViewById<View>(R.id.ps_toolbar_pages).performClick()
        ShadowLooper.idleMainLooper()
        (activity.supportFragmentManager.findFragmentByTag(TemplateReaderActivity.PAGE_BROWSER)!!.requireView() as ViewGroup).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // Closing the browser must not finish the activity; only the toolbar back button does
        // that.
        assertEquals(listOf(null, false), listOf(activity.supportFragmentManager.findFragmentByTag(TemplateReaderActivity.PAGE_BROWSER), activity.isFinishing))
        activity.findViewById<View>(R.id.ps_toolbar_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theHeaderBarsSearchFindsTheEditionsPageWhichTurnsTheReaderAndItsCloseShowsTheKeylineAgain() {
        val group = tab as ReplicaGroupPublicationFragment
        waitUntil { viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025") != null }
        (viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025")!!.parent as View).performClick()
        val activity = Robolectric.buildActivity(PublishedEditionReaderActivity::class.java, shadowOf(group.requireActivity()).nextStartedActivity).setup().get()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) is TemplateReader }
        val reader = activity.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
        val keyline = activity.mHeaderNavBar!!.keyline!!
        waitUntil { keyline.visibility == View.VISIBLE }
        val search = activity.findViewById<SearchView>(R.id.ps_toolbar_search)
        search.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        // Expanding the search hides the keyline as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, keyline.visibility)
        // Submitting starts PSSearchActivity and carries both the query and the open edition's
        // guid.
        search.setQuery("heron", true)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(PSSearchActivity::class.java.name, "heron", "dn-live-0304"),
            listOf(started.component!!.className, started.getStringExtra(SearchManager.QUERY), started.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)))
        val screen = Robolectric.buildActivity(PSSearchActivity::class.java, started).setup().get()
        val results = screen.findViewById<RecyclerView>(R.id.ps_search_results)
        waitUntil { results.childCount == 1 }
        results.getChildAt(0).performClick()
        // Tapping the single result turns the already open reader to page 2 and finishes the
        // search screen without starting another activity.
        assertEquals(listOf(2, true, null), listOf(reader.currentPage, screen.isFinishing, shadowOf(screen).nextStartedActivity))
        // The query is cleared before tapping close; afterwards the search view is iconified again
        // and the keyline is back.
        search.setQuery("", false)
        search.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick()
        assertEquals(listOf(View.VISIBLE, true), listOf(keyline.visibility, search.isIconified))
    }

    @Test
    fun theLastPageShowsTheFinalPageHelperWhoseButtonClosesIt() {
        val reader = reader()
        val activity = reader.requireActivity()
        val tag = FragmentHelperScreenFinalPage::class.java.simpleName
        // Index 1 is the last of this edition's two pages.
        reader.viewPager!!.currentItem = 1
        ShadowLooper.idleMainLooper()
        // The helper is added under its class's simple name as the tag.
        val helper = activity.supportFragmentManager.findFragmentByTag(tag)!!
        assertEquals(listOf("That was the edition's last page.", "Close"), texts(helper.requireView()))
        helper.requireView().findViewById<View>(R.id.ps_helper_close).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun listenReadsThePagesArticlesAloudAndATapStops() {
        val listen = childOf<TemplatePageFragment>(reader()).listenView!!
        waitUntil { listen.isShown }
        listen.performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls the stored init listener with SUCCESS itself, standing in for the engine.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowLooper.idleMainLooper()
        // The headline and the body are spoken as one text, with the headline ending in a period.
        assertEquals("Council approves \$140 million budget. Lakeview's council passed the budget after a long public hearing.", speech.lastSpokenText)
        listen.performClick()
        assertTrue(speech.isStopped)
    }

    @Test
    fun aPageThatCannotBeGeneratedSaysSoInADialogItsButtonCloses() {
        // Routed before the reader opens, so page generation fails with a 500.
        editions.route("/templates/") { StandInServer.Response(500, "") }
        // The error dialog is a child fragment of the page, not of the activity.
        val dialog = childOf<FragmentErrorMessage>(childOf<TemplatePageFragment>(reader())).dialog!!
        assertEquals(listOf(true, "This page could not be shown."), listOf(dialog.isShowing, dialog.findViewById<TextView>(R.id.ps_error_message).text))
        dialog.findViewById<View>(R.id.ps_error_dismiss).performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun anEditionThatCannotBeHadSaysSo() {
        editions.stop()
        val activity = open()
        val loading = activity.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as PublishedEditionLoadingScreen
        waitUntil { loading.statusTextView!!.text == "The edition could not be opened." }
        assertTrue(!activity.opened)
    }

    @Test
    fun mediaOpenAtTheTappedItemTurnByTheirDotsAndCloseAndAVideoTellsThePageWhatItDoes() {
        val web = web()
        // Opens the media of "budget" at item index 1, the second item.
        web.openMedia("budget", 1)
        val media = childOf<FragmentArticleMedia>(web)
        // The pager reaching index 1 and the loading view becoming INVISIBLE mark the item as
        // ready.
        waitUntil { media.viewPager!!.currentItem == 1 && media.loadingView!!.visibility == View.INVISIBLE }
        // One dot per item, with only the current item's dot selected.
        assertEquals(listOf(false, true), media.dots!!.children.map { it.isSelected }.toList())
        media.dots!!.getChildAt(0).performClick()
        assertEquals(listOf(0, true), listOf(media.viewPager!!.currentItem, media.dots!!.getChildAt(0).isSelected))
        (media.requireView() as ViewGroup).children.last().performClick()
        assertTrue(web.childFragmentManager.fragments.none { it is FragmentArticleMedia })

        // The video player sits inside a helper fragment, which is itself a child of the web view
        // fragment.
        web.playVideo("budget")
        val helper = childOf<FragmentHelperScreenBrightcovePlayer>(web)
        val video = childOf<FragmentBrightcovePlayer>(helper).videoView!!
        waitUntil { video.isPlaying }
        // Playback is reported to the page as a postMessage script run in the WebView.
        assertEquals("window.postMessage('video.play', '*');", sent(web))
        video.pause()
        // The pause, seek and finish events are checked with contains, so only the event names are
        // pinned.
        assertTrue(sent(web).contains("video.pause"))
        video.seekTo(28_000)
        assertTrue(sent(web).contains("video.timeupdate"))
        video.start()
        // Two seconds of simulated time pass after playback resumes from the 28-second mark, and
        // the finish event is expected afterwards.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(sent(web).contains("video.finish"))
        video.eventEmitter.emit("enterFullScreen")
        // Entering full screen hides the overlay and tells the page; exiting shows the overlay
        // again.
        assertEquals(listOf(View.GONE, true), listOf(helper.overlayContainer!!.visibility, sent(web).contains("video.fullscreen")))
        video.eventEmitter.emit("exitFullScreen")
        assertEquals(View.VISIBLE, helper.overlayContainer!!.visibility)
    }

    @Test
    fun aPdfPageRendersAndReportsIt() {
        // The PDF page fragment is a direct child of the reader.
        val pdf = childOf<PdfPageFragment>(reader())
        waitUntil { pdf.requireView().visibility == View.VISIBLE }
        assertEquals(1, pdf.pageCount)
        // A written page file starts with the %PDF header that every PDF file begins with.
        assertTrue(File(pdf.pageFiles[0]).readText().startsWith("%PDF"))
    }

    @Test
    fun anAdvertShowsItsPlaceholderThenItsImageAndATapOpensItsLinkInTheReadersWebViewWhichRetries() {
        val app = appContext() as Application
        val held = CountDownLatch(1)
        // Advert requests block for up to ten seconds until the latch is released, keeping the
        // placeholder on screen. The handler then returns null, after which the test expects the
        // real image.
        editions.route("/ads/") { held.await(10, TimeUnit.SECONDS); null }
        val advert = childOf<TemplateAdvertImage>(childOf<TemplatePageFragment>(reader()))
        // While the request is held, the advert shows a ColorDrawable placeholder.
        waitUntil { advert.imageView!!.drawable is ColorDrawable }
        held.countDown()
        // The tap is only made once the image has loaded and the SDK's publishedEditionsManager
        // exists.
        waitUntil { advert.imageView!!.drawable is BitmapDrawable && SdkManagerInstance.sdkManager!!.publishedEditionsManager != null }
        advert.imageView!!.performClick()
        // The link's activity is recorded on the Application shadow, not on the reader activity.
        val screen = Robolectric.buildActivity(CustomToolbarActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = screen.supportFragmentManager.findFragmentById(R.id.ps_custom_view_container) as WebViewFragment
        val web = shadowOf(page.webView)
        assertEquals("https://www.news.example/subscribe", web.lastLoadedUrl)
        // The deprecated four-argument onReceivedError is called directly to simulate a failed
        // load.
        @Suppress("DEPRECATION") web.webViewClient.onReceivedError(page.webView, -2, "offline", web.lastLoadedUrl)
        assertEquals(listOf(View.VISIBLE, "The page could not be loaded. Tap to try again."), listOf(page.retryView!!.visibility, page.retryView!!.text))
        page.retryView!!.performClick()
        // One retry tap reloads the page exactly once and hides the retry view.
        assertEquals(listOf(1, View.GONE), listOf(web.reloadInvocations, page.retryView!!.visibility))
    }
}
