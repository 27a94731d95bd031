/*
 * Holds the helpers shared by the SDK tests and checks AditudeWrapper's initialization, flag
 * refresh, targeting and setters. startAditudeServer points the config, flags and auction URLs at
 * a local server through system properties and drops the cached instance, so each test starts as a
 * new process would. awaitMain then pumps the main looper until background work reports back. The
 * tests read the statuses that initialize() collects, the paths the server recorded and the values
 * exposed by the wrapper and by Prebid's TargetingParams.
 */
package com.galvobex

import android.content.Context
import android.os.Looper
import app.ads.AditudeCallback
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider
import com.galvobex.eid.ExternalUserId
import com.galvobex.enums.TudeFlag
import com.galvobex.enums.TudeInitializationStatus
import com.galvobex.enums.TudeInitializationStatus.*
import com.galvobex.internal.AditudeError
import com.galvobex.internal.ConfigManager
import com.galvobex.internal.LogcatLogger
import com.galvobex.logging.LogLevel
import com.galvobex.logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.TargetingParams
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.prebidAuction

const val APP = "com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal"
const val KEY = "null"

/** Drops the SDK's instance, so that the next call makes a new one, as a new process would. */
fun resetAditude() =
    AditudeWrapper.Companion::class.java.getDeclaredField("cachedInstance").apply { isAccessible = true }.set(null, null)

/** Starts the stand-in config/flags/auction server and points a new SDK instance at it. */
fun startAditudeServer(): StandInServer {
    // Serves files under stubs/data/aditude and adds the prebidAuction route before starting.
    val server = StandInServer("stubs/data/aditude").prebidAuction().start()
    // The three URLs are set before the instance is dropped, so the one created next uses them,
    // e.g. flags under <url>/api and auctions at <url>/openrtb2/auction.
    System.setProperty(ConfigManager.CONFIG_URL_PROPERTY, server.url)
    System.setProperty(ConfigManager.FLAGS_URL_PROPERTY, server.url + "/api")
    System.setProperty(ConfigManager.PREBID_URL_PROPERTY, server.url + "/openrtb2/auction")
    resetAditude()
    return server
}

/** Runs the main looper until [done] holds; the SDK's network work runs on other threads. */
fun awaitMain(done: () -> Boolean) {
    // A 20-second limit: check throws "timed out" once it passes, so the test fails instead of
    // hanging.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The 5 ms sleep between passes gives the other threads time to post their results.
        Thread.sleep(5)
    }
}

@RunWith(RobolectricTestRunner::class)
class AditudeWrapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * Every onCompletion status in arrival order. Tests remove or clear entries to read the next
     * one.
     */
    private val statuses = mutableListOf<TudeInitializationStatus>()

    @Before fun setUp() { server = startAditudeServer() }

    @After fun tearDown() { server.stop() }

    /**
     * A null argument skips that setter. This is how the missing-id cases are produced.
     */
    private fun initialize(appId: String? = APP, key: String? = KEY) {
        appId?.let { AditudeWrapper.setAppId(it) }
        key?.let { AditudeWrapper.setPublicApiKey(it) }
        // Waits for one more status than existed before the call, so each repeated initialize
        // waits for its own report.
        val before = statuses.size
        AditudeWrapper.initialize(context, onCompletion = { statuses += it })
        awaitMain { statuses.size > before }
    }

    @Test fun initializeAppliesConfigAndFlagsAndReportsThroughTheAppCallback() {
        AditudeWrapper.setAppId(APP)
        AditudeWrapper.setPublicApiKey(KEY)
        // The provider's status is forced to INITIALIZING first, so the wait below ends only when
        // this initialize changes it.
        AditudePrebidProvider.initializationStatus = INITIALIZING
        // The completion here is AditudeCallback in mode 2, so the result is read from
        // AditudePrebidProvider instead of a test callback.
        AditudeWrapper.initialize(context, "test-device", AditudeCallback(2)::invoke)
        awaitMain { AditudePrebidProvider.initializationStatus != INITIALIZING }

        assertEquals(INITIALIZED, AditudePrebidProvider.initializationStatus)
        assertTrue(AditudeWrapper.isInitialized())
        // The served defaults give one flag, NO_AMAZON, and site=dailynews in the global
        // targeting.
        assertEquals(listOf(TudeFlag.NO_AMAZON), AditudeWrapper.getFlags())
        assertEquals("dailynews", AditudeWrapper.getGlobalTargeting().getString("site"))
        val banner = AditudeWrapper.getInstance().getBannerAd(context, "top_banner")!!
        assertEquals("/0/standin/top", banner.config.adUnitId)
        assertEquals(30, banner.config.refreshTimeSeconds)
        assertNotNull(AditudeWrapper.getInstance().getRewardedVideoAd("rewarded"))
        // A set, so the order and any repeats of the two fetches do not matter, but no other path
        // may appear.
        assertEquals(
            setOf("/prebid/cache/null/$APP/mobile/current.json", "/api/public/sdk-orch/v1/app/$APP"),
            server.requests.map { it.path }.toSet()
        )
    }

    @Test fun initializeReportsWhatIsMissing() {
        initialize(key = null)
        assertEquals(PUBLIC_API_KEY_NOT_SET, statuses.removeAt(0))
        // The next call reports APP_ID_NOT_SET even though APP was set in the call before, so ids
        // set before resetAditude do not carry over to the new instance.
        resetAditude()
        initialize(appId = null)
        assertEquals(APP_ID_NOT_SET, statuses.removeAt(0))
        // An app the server has no config for is answered 404, which the SDK reports as a network error.
        resetAditude()
        initialize(appId = "unknown.app")
        assertEquals(NETWORK_ERROR, statuses.removeAt(0))
        // Without a server every retry fails to connect; the SDK reports an error.
        server.stop()
        resetAditude()
        initialize()
        assertEquals(ERROR, statuses.removeAt(0))
        assertFalse(AditudeWrapper.isInitialized())
    }

    @Config(qualifiers = "w800dp-h1280dp")
    @Test fun tabletWithoutItsOwnConfigFallsBackToMobile() {
        initialize()
        assertEquals(INITIALIZED, statuses.single())
        val paths = server.requests.map { it.path }.filter { it.startsWith("/prebid") }
        assertEquals(listOf("/prebid/cache/null/$APP/tablet/current.json", "/prebid/cache/null/$APP/mobile/current.json"), paths)
    }

    @Test fun refreshFlagsReplacesFlagsAndReportsServerErrors() {
        // The route lambda captures this var, so setting it to null later makes the same route
        // answer 403.
        var flags: String? = """["NO_PREBID","NO_ADS"]"""
        initialize()
        // Registered after initialize, so only the refreshFlags calls receive these answers.
        server.route("/api/public/sdk-orch/v1/app/") {
            flags?.let { f -> StandInServer.Response(200, """{"app":{"id":"$APP","publisher":{"id":"p","name":"n"}},"flags":$f,"gvlId":1,"user":{"geo":{"country":"US","region":"CA"}}}""") }
                ?: StandInServer.Response(403, "forbidden")
        }
        AditudeWrapper.refreshFlags(context)
        // Waits for any change from the initial [NO_AMAZON].
        awaitMain { AditudeWrapper.getFlags() != listOf(TudeFlag.NO_AMAZON) }
        assertEquals(listOf(TudeFlag.NO_PREBID, TudeFlag.NO_ADS), AditudeWrapper.getFlags())
        // After the refresh, the banner slot that initialize served now gives null.
        assertEquals(null, AditudeWrapper.getInstance().getBannerAd(context, "top_banner"))

        flags = null
        var error: Exception? = null
        AditudeWrapper.refreshFlags(context) { error = it }
        awaitMain { error != null }
        // A failed refresh reports through its callback and keeps the last good flags.
        assertEquals("Network error: HTTP 403 - forbidden", error!!.message)
        assertEquals(listOf(TudeFlag.NO_PREBID, TudeFlag.NO_ADS), AditudeWrapper.getFlags())
    }

    @Test fun targetingLoggingAndSettersReachConfigAndPrebid() {
        AditudeWrapper.setGlobalTargeting(mapOf("a" to "1"))
        // Without overwriteValues an existing key keeps its value: a stays "1" while the new key b
        // is added with its list.
        AditudeWrapper.appendGlobalTargeting(mapOf("a" to "2", "b" to listOf("x", "y")))
        assertEquals("""{"a":"1","b":["x","y"]}""", AditudeWrapper.getGlobalTargeting().toString())
        // With overwriteValues = true, the existing a becomes "2".
        AditudeWrapper.appendGlobalTargeting(mapOf("a" to "2"), overwriteValues = true)
        assertEquals("2", AditudeWrapper.getGlobalTargeting().getString("a"))
        // An empty map clears every key.
        AditudeWrapper.setGlobalTargeting(emptyMap())
        assertEquals(0, AditudeWrapper.getGlobalTargeting().length())

        AditudeWrapper.setLogLevel(LogLevel.WARN)
        assertEquals(LogLevel.WARN, AditudeWrapper.getLogLevel())
        val messages = mutableListOf<String>()
        val logger = object : Logger by LogcatLogger(LogLevel.ERROR) {
            override fun debug(tag: String, message: String) { messages += message }
        }
        AditudeWrapper.setLogger(logger)
        // ERROR replaces the WARN set just before, so setLogger also applies the logger's own
        // level.
        assertEquals(LogLevel.ERROR, AditudeWrapper.getLogLevel())
        initialize()
        // The debug override still receives this message even though the logger's level is ERROR.
        assertTrue(messages.contains("Setting device type"))
        AditudeWrapper.setLogger(LogcatLogger())

        AditudeWrapper.setStoreUrl("https://store.example/app")
        AditudeWrapper.setShareGeoLocation(false)
        AditudeWrapper.setNonPersonalizedAdsFlag(true)
        AditudeWrapper.setPublisherProvidedId("ppid-1")
        val config = AditudeWrapper.getWrapperConfig()
        assertEquals("https://store.example/app", config.prebidConfig.storeUrl)
        // Turning geo sharing off must reach both prebidConfig and amazonConfig.
        assertFalse(config.prebidConfig.shareGeoLocation || config.amazonConfig.shareGeoLocation)
        assertFalse(AditudeWrapper.isShowingPersonalizedAds())
        assertEquals("ppid-1", AditudeWrapper.getPublisherProvidedId())
        assertEquals(APP, config.appId)

        // These three setters are checked through Prebid's TargetingParams, which the wrapper
        // passes them on to.
        AditudeWrapper.setSendSharedId(true)
        AditudeWrapper.setGlobalORTBConfig("""{"site":{}}""")
        AditudeWrapper.setExternalUserIds(listOf(ExternalUserId("id5", listOf(ExternalUserId.UniqueId("u1", 1)))))
        assertTrue(TargetingParams.getSendSharedId())
        assertEquals("""{"site":{}}""", TargetingParams.getGlobalOrtbConfig())
        assertEquals("u1", TargetingParams.getExternalUserIds().single().uniqueIds.single().id)
    }

    @Test fun initializeWithoutACallbackLogsTheStatus() {
        val messages = mutableListOf<String>()
        AditudeWrapper.setLogger(object : Logger by LogcatLogger() {
            override fun info(tag: String, message: String) { messages += message }
        })
        AditudeWrapper.setAppId(APP)
        AditudeWrapper.setPublicApiKey(KEY)
        AditudeWrapper.initialize(context)
        awaitMain { "Initialization finished with status: INITIALIZED" in messages }
        AditudeWrapper.setLogger(LogcatLogger())
    }

    @Test fun commandsWaitForInitializationAndAreDroppedWhenItFails() {
        val ran = mutableListOf<Int>()
        AditudeWrapper.cmd { ran += 1 }
        AditudeWrapper.cmd { ran += 2 }
        // Before initialization, commands are queued and not run.
        assertEquals(emptyList<Int>(), ran)
        initialize()
        // A successful initialize runs the queued commands in the order given, and later commands
        // run at once.
        assertEquals(listOf(1, 2), ran)
        AditudeWrapper.cmd { ran += 3 }
        assertEquals(listOf(1, 2, 3), ran)

        resetAditude()
        AditudeWrapper.cmd { ran += 4 }
        // Cleared so that the list holds only this round's two statuses.
        statuses.clear()
        initialize(appId = null)
        AditudeWrapper.cmd { ran += 5 }
        initialize()
        assertEquals(listOf(APP_ID_NOT_SET, INITIALIZED), statuses)
        // After the reset, command 4 (queued before the failed initialize) and command 5 (queued
        // after it) never run, even once a later initialize succeeds.
        assertEquals(listOf(1, 2, 3), ran)
    }

    @Test fun initializeAnswersFromTheStateItFinds() {
        val errors = mutableListOf<Exception>()
        // Gets the detailed error. With both ids missing, the status names only the key, while the
        // message lists both.
        AditudeWrapper.onInitializationError = { errors += it }
        initialize(appId = null, key = null)
        assertEquals(PUBLIC_API_KEY_NOT_SET, statuses.removeAt(0))
        assertEquals("Invalid SDK configuration: Public API key not set. App ID not set. ", (errors.single() as AditudeError).message)

        AditudeWrapper.setAppId(APP)
        AditudeWrapper.setPublicApiKey(KEY)
        val later = mutableListOf<TudeInitializationStatus>()
        AditudeWrapper.initialize(context, onCompletion = { statuses += it })
        AditudeWrapper.initialize(context, onCompletion = { later += it })
        // A second initialize while the first is still running answers INITIALIZING at once
        // instead of waiting.
        assertEquals(listOf(INITIALIZING), later)
        awaitMain { statuses.isNotEmpty() }
        assertEquals(listOf(INITIALIZED), statuses)
        val requests = server.requests.size
        AditudeWrapper.initialize(context, onCompletion = { later += it })
        assertEquals(listOf(INITIALIZING, INITIALIZED), later)
        // Once initialized, another call answers INITIALIZED right away and sends no new request
        // to the server.
        assertEquals(requests, server.requests.size)
    }
}
