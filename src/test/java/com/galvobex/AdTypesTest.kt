/*
 * Exercises each ad type the SDK hands out, against the local test server that answers config,
 * flags and auction requests. setUp starts a fresh server and SDK instance for each test, and a
 * test edits one served file before initialize() where it needs to. Loads are driven through
 * awaitMain, which pumps the main looper while network work runs on other threads. Results are
 * read from the auction requests the server recorded and from the info messages the test logger
 * collects. tearDown puts the default logger back and stops the server.
 */
package com.galvobex

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.startup.InitializationProvider
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.adEvents.RewardItem
import com.galvobex.enums.TudeInitializationStatus
import com.galvobex.internal.LogcatLogger
import com.galvobex.logging.Logger
import com.galvobex.view.BannerAdView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AdTypesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private val wrapper get() = AditudeWrapper.getInstance()
    /**
     * Copy-on-write, so that writes from the SDK's other threads do not clash with the test's
     * reads.
     */
    private val messages = CopyOnWriteArrayList<String>()

    @Before fun setUp() {
        server = startAditudeServer()
        // Delegates everything to LogcatLogger but also copies each info message into [messages],
        // where ad request lines are searched.
        AditudeWrapper.setLogger(object : Logger by LogcatLogger() {
            override fun info(tag: String, message: String) { messages += message }
        })
    }

    @After fun tearDown() {
        AditudeWrapper.setLogger(LogcatLogger())
        server.stop()
    }

    /** Serves the stand-in server's file (or folder's index.json) at [path] edited by [edit]. */
    private fun serveEdited(path: String, edit: (String) -> String) = server.route("/$path") {
        val file = File(server.root, path).let { if (it.isDirectory) File(it, "index.json") else it }
        StandInServer.Response(200, edit(file.readText()))
    }

    private fun initialize() {
        AditudeWrapper.setAppId(APP)
        AditudeWrapper.setPublicApiKey(KEY)
        var status: TudeInitializationStatus? = null
        AditudeWrapper.initialize(context, onCompletion = { status = it })
        // The callback sets status, so the main looper is pumped until it arrives or awaitMain
        // gives up after 20 seconds.
        awaitMain { status != null }
        assertEquals(TudeInitializationStatus.INITIALIZED, status)
    }

    /**
     * Parses every recorded auction request body as JSON, in arrival order, so single() asserts
     * that exactly one auction ran.
     */
    private fun auctions() = server.requests.filter { it.path == "/openrtb2/auction" }.map { JSONObject(it.body) }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test fun bannerLoadRunsPrebidAndAmazonAndPutsTheirTargetingOnTheRequest() {
        // Removing the quoted NO_AMAZON token from the flags response clears the one default flag,
        // which the amzn_b keyword checked below depends on.
        serveEdited("api/public/sdk-orch/v1/app/$APP") { it.replace("\"NO_AMAZON\"", "") }
        initialize()
        // A slot name missing from the config gives null rather than an ad.
        assertNull(wrapper.getBannerAd(context, "no_such_slot"))

        val ad = wrapper.getBannerAd(context, "top_banner")!!
        var loaded: AdManagerAdView? = null
        ad.onAdLoaded = { loaded = it }
        ad.load()
        awaitMain { loaded != null }
        assertSame(ad.adView, loaded)
        // The one load made one auction. Its first impression carries the slot's stored request id
        // and both banner sizes.
        val imp = auctions().single().getJSONArray("imp").getJSONObject(0)
        assertEquals("standin-top", imp.getJSONObject("ext").getJSONObject("prebid").getJSONObject("storedrequest").getString("id"))
        assertEquals("""[{"w":320,"h":50},{"w":300,"h":250}]""", imp.getJSONObject("banner").getJSONArray("format").toString())
        // The slot's ad request line lists its targeting, so each expected key=value pair is
        // searched in it: the bid's keys, amzn_b, the slot's pos and the global site.
        val request = messages.single { it.startsWith("Ad request made for slot top_banner") }
        for (keyword in listOf("hb_pb=1.20", "hb_bidder=standin", "hb_size=320x50", "amzn_b=", "pos=top", "site=dailynews")) {
            assertTrue(request, keyword in request)
        }
        ad.destroy()
    }

    @Test fun adaptiveBannersTakeTheGivenWidthAndAFailedLoadIsReported() {
        // Blanking the anchored slot's ad unit id in the served config sets up the failed load
        // below.
        serveEdited("prebid/cache/null/$APP/mobile/current.json") { it.replace("/0/standin/anchored", "") }
        initialize()
        // With a height, the inline size is exactly 360x90. With null, only the width of 360 is
        // fixed.
        assertEquals(AdSize(360, 90), wrapper.getInlineAdaptiveBannerAd(context, "inline_banner", 360, 90)!!.adView!!.adSize)
        assertEquals(360, wrapper.getInlineAdaptiveBannerAd(context, "inline_banner", 360, null)!!.adView!!.adSize.width)
        val anchored = wrapper.getAnchoredAdaptiveBannerAd(context, "anchored_banner", 400)!!
        assertEquals(AdSize(400, 50), anchored.adView!!.adSize)

        // The anchored slot's ad unit id is now empty, which the ad network refuses.
        var failure: AdFailedToLoad? = null
        anchored.onAdFailedToLoad = { failure = it }
        anchored.load()
        awaitMain { failure != null }
        assertEquals(1, failure!!.code)
    }

    @Test fun layoutBannerIsRenderedAndRefreshedOnlyWhileNotPaused() {
        // Cutting the refresh interval from 30 to 1 second lets a timed reload happen within the
        // test.
        serveEdited("prebid/cache/null/$APP/mobile/current.json") { it.replace("\"refreshTimeSeconds\": 30", "\"refreshTimeSeconds\": 1") }
        initialize()
        // As the system does at the app's start: the manifest's provider starts ProcessLifecycleOwner,
        // which tells the refresh timer whether the app is in the foreground.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = activity()
        // The slot is given as the adSlot attribute, as an inflated layout would supply it.
        val view = BannerAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.adSlot, "top_banner").build())
        activity.setContentView(view)
        // onAdLoaded is attached only after renderBannerAds starts the load. This works because
        // the load completes on a later looper pass that awaitMain runs.
        wrapper.renderBannerAds(activity)
        var loads = 0
        view.getBannerAd().onAdLoaded = { loads++ }
        awaitMain { loads == 1 }
        // Once loaded, the ad view is the BannerAdView's first child.
        assertSame(view.getBannerAd().adView, view.getChildAt(0))

        // Paused, the banner lets its one-second interval pass without a reload; resumed and
        // visible, it reloads on its timer.
        AditudeWrapper.pause(activity)
        // The timer needs real time to pass, so the thread sleeps 1.5 s before the looper runs
        // what is due. A count still at 1 shows the paused banner skipped its reload.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads)
        AditudeWrapper.resume(activity)
        awaitMain { loads == 2 }

        AditudeWrapper.destroy(activity)
        assertEquals(0, view.childCount)
        assertNull(view.getBannerAd().adView)
    }

    @Test fun interstitialPreloadsThenShowsWithItsCallbacksInOrder() {
        initialize()
        val events = mutableListOf<String>()
        val ad = wrapper.getInterstitialAd("interstitial")!!
        ad.onAdShowedFullScreenContent = { events += "showed" }
        ad.onAdImpression = { events += "impression" }
        ad.preload(context) { events += "loaded" }
        // The only wait is for ad.loaded, and the assert follows render directly, so showed and
        // impression are already recorded when render returns.
        awaitMain { ad.loaded }
        ad.render(activity())
        assertEquals(listOf("loaded", "showed", "impression"), events)
        // single() shows that the preload made the only auction and render made none.
        assertEquals("standin-interstitial", auctions().single().getJSONArray("imp").getJSONObject(0)
            .getJSONObject("ext").getJSONObject("prebid").getJSONObject("storedrequest").getString("id"))
    }

    @Test fun rewardedAdDeliversItsRewardToTheCaller() {
        initialize()
        val activity = activity()
        val ad = wrapper.getRewardedVideoAd("rewarded")!!
        ad.preload(activity)
        awaitMain { ad.loaded }
        var reward: RewardItem? = null
        ad.render(activity) { reward = it }
        assertEquals(RewardItem("", 0), reward)

        // Rendered with nothing preloaded and no listener, it loads and shows; the SDK's own reward
        // handler (AditudeCallback mode 0) takes the reward.
        var shown = false
        // A fresh ad from the same slot has nothing preloaded, so its render must load before it
        // can show. The showed callback is the only signal awaited.
        wrapper.getRewardedVideoAd("rewarded")!!.apply { onAdShowedFullScreenContent = { shown = true } }.render(activity)
        awaitMain { shown }
    }

    @Test fun nativeSlotsLoadCustomFormatBannerOrNativeAds() {
        initialize()
        var formatId: String? = null
        // Only the format id is kept; the ad passed as the second argument is ignored.
        val google = wrapper.getGoogleNativeAd("google_native")!!.apply { onCustomFormatNativeAdLoaded = { id, _ -> formatId = id } }
        google.load(context)
        awaitMain { formatId != null }
        assertEquals("12345", formatId)
        // Loaded again, the same ad passes on its new custom format ad too.
        formatId = null
        google.load(context)
        awaitMain { formatId != null }

        // The multi-format slot bids as a banner, and its Prebid banner bid is served as a banner view.
        var banner: AdManagerAdView? = null
        // onBannerAdLoaded receives the banner view, whose unit id must be the slot's configured
        // one.
        wrapper.getMultiFormatAd("multi_native")!!.apply { onBannerAdLoaded = { banner = it } }.load(context)
        awaitMain { banner != null }
        assertEquals("/0/standin/multi", banner!!.adUnitId)

        // Without a bid the same slot gets a Google native ad.
        server.route("/openrtb2/auction") { StandInServer.Response(204, "") }
        var native: Any? = null
        wrapper.getMultiFormatAd("multi_native")!!.apply { onGoogleNativeAdLoaded = { native = it } }.load(context)
        awaitMain { native != null }
    }

    @Test fun aLoadDuringAPreloadTakesItsRequestAndALaterPreloadWaitsForTheNextLoad() {
        initialize()
        val banner = wrapper.getBannerAd(context, "top_banner")!!
        val native = wrapper.getMultiFormatAd("multi_native")!!
        // The first entry counts banner loads and the second counts multi-format loads, so one
        // comparison checks both.
        var loads = listOf(0, 0)
        banner.onAdLoaded = { loads = listOf(loads[0] + 1, loads[1]) }
        native.onBannerAdLoaded = { loads = listOf(loads[0], loads[1] + 1) }
        // Each preload is followed at once by load, so the load takes over the pending request and
        // each callback fires once.
        banner.preload()
        banner.load()
        native.preload()
        native.load(context)
        awaitMain { loads == listOf(1, 1) }

        var preloads = 0
        // These preloads start with nothing pending. They count their own completions but must not
        // fire the load callbacks, as the next assert shows.
        banner.preload { preloads++ }
        native.preload { preloads++ }
        awaitMain { preloads == 2 }
        assertEquals(listOf(1, 1), loads)
        banner.load()
        native.load(context)
        // There is no awaitMain here: each load uses its finished preload, so the callbacks run
        // before load returns and both counts reach 2.
        assertEquals(listOf(2, 2), loads)
        banner.destroy()
    }

    @Test fun inStreamVideoBuildsTheAdTagFromTheBidOrReportsTheError() {
        initialize()
        var uri: String? = null
        // fail is the error callback, so any error ends the test at once.
        wrapper.getInStreamVideoAd("instream")!!.generateUri({ uri = it }, { fail(it) })
        awaitMain { uri != null }
        val tag = Uri.parse(uri)
        // The tag carries the slot's unit id in iu, the video size in sz and the bid's keywords in
        // cust_params.
        assertEquals("/0/standin/instream", tag.getQueryParameter("iu"))
        assertEquals("640x480", tag.getQueryParameter("sz"))
        val keywords = tag.getQueryParameter("cust_params")!!
        for (keyword in listOf("hb_pb=4.00", "hb_format=video", "hb_size=640x480")) assertTrue(keywords, keyword in keywords)

        // Without personalized ads no bidder may run, and the error is reported.
        AditudeWrapper.setNonPersonalizedAdsFlag(true)
        var error: String? = null
        // The error is checked without awaitMain, so it must be reported before generateUri
        // returns.
        wrapper.getInStreamVideoAd("instream")!!.generateUri({ fail(it) }, { error = it })
        assertEquals("No bid clients available", error)
    }
}
