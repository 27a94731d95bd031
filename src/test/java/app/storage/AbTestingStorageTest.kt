package app.storage

import android.database.DatabaseUtils
import android.os.Looper
import com.dorbeza.waitUntil
import com.vwo.VWO
import com.vwo.VwoFmeHelper
import com.vwo.models.Settings
import com.vwo.models.user.VWOUserContext
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.vwoServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AbTestingStorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = vwoServer().start()
        // Set before initialize() starts its settings fetch, and cleared again in stop().
        System.setProperty("vwo.server", server.url)
        VwoFmeHelper.initialize(app)
        // initialize() fetches the settings on a background thread and sets vwo only when they are
        // valid.
        waitUntil { VwoFmeHelper.vwo != null }
        // So each test counts only its own requests.
        server.requests.clear()
    }

    @After
    fun stop() {
        // A flush still armed runs now, so that none stays armed for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        server.stop()
        System.clearProperty("vwo.server")
        // Cleared so the next test's waitUntil waits for its own fetch instead of passing at once.
        VWO.c = null
        VwoFmeHelper.vwo = null
    }

    /**
     * Reads the alias store back as an aliasId-to-userId map.
     */
    private fun aliases() = JSONArray(PrefsStore(app).preferences.getString("vwo_identity_store_final", "")).let { a ->
        (0 until a.length()).associate { a.getJSONObject(it).getString("aliasId") to a.getJSONObject(it).getString("userId") }
    }

    @Test
    fun aliasMergeTakesTheServersPairsAndAFailedFetchLeavesTheStore() {
        PrefsStore(app).put("vwo_identity_store_final", """[{"aliasId":"device-1","userId":"guest"},{"aliasId":"device-9","userId":"reader-9"}]""")
        assertTrue(runBlocking { IdentityManager("reader-7").mergeAliasStore() })
        assertEquals("userId=reader-7", server.requests.single().query)
        val merged = mapOf("device-1" to "reader-7", "device-9" to "reader-9", "device-2" to "reader-7")
        // The server's pairs for reader-7 win: device-1 moves from guest to reader-7, device-2 is
        // added, and device-9's own pair stays.
        assertEquals(merged, aliases())

        // A user with no pairs on the server, or a failed fetch, leaves the store as it is.
        assertFalse(runBlocking { IdentityManager("reader-9").mergeAliasStore() })
        // Every alias fetch now answers 500.
        server.route("/get-alias") { StandInServer.Response(500, "") }
        assertFalse(runBlocking { IdentityManager("reader-7").mergeAliasStore() })
        assertEquals(merged, aliases())
    }

    @Test
    fun userDetailsAreFetchedOnceAndServedFromTheCacheUntilTheHourIsUp() {
        val query = hashMapOf<String, Any?>("userId" to "reader-7")
        val details = JSONObject(File("stubs/data/vwo/get-user-details/index.json").readText()).getJSONObject("reader-7").toString()
        assertEquals(details, SegmentValidator.getUserDetails(query))
        assertEquals(details, SegmentValidator.getUserDetails(query))
        // The second identical call is served from the cache, so only one request reached the
        // server.
        assertEquals(1, server.requests.size)

        // The hour is up and the gateway knows no such user: nothing is returned and the cached body stays.
        val cache = CacheHolder.gatewayResponseCache!!
        // An expiry one millisecond in the past forces the next call to fetch.
        cache.setExpiry(System.currentTimeMillis() - 1, cache.responseExpiryKey)
        assertNull(SegmentValidator.getUserDetails(hashMapOf("userId" to "nobody")))
        assertEquals(2, server.requests.size)
        assertEquals(details, cache.preferences.getString(cache.responseKey, null))
    }

    @Test
    fun segmentationEvaluatesTheRulesAgainstTheUsersProperties() {
        // Matches a user who is a subscriber, has 3 visits and is not in CA.
        val dsl = mapOf("and" to listOf(
            mapOf("custom_variable" to mapOf("subscriber" to "true", "visits" to 3)),
            mapOf("not" to mapOf("or" to listOf(mapOf("custom_variable" to mapOf("country" to "CA")))))
        ))
        // true matches "true" and 3.0 matches 3, so values compare across types.
        assertTrue(SegmentValidator.validateSegmentation(dsl, hashMapOf("subscriber" to true, "visits" to 3.0, "country" to "US")))
        assertFalse(SegmentValidator.validateSegmentation(dsl, hashMapOf("subscriber" to true, "visits" to 3, "country" to "CA")))
        // A missing subscriber property fails the rule.
        assertFalse(SegmentValidator.validateSegmentation(dsl, hashMapOf("visits" to 3, "country" to "US")))
        // An unknown operator evaluates to false.
        assertFalse(SegmentValidator.validateSegmentation(mapOf("xor" to listOf<Any>()), hashMapOf()))
    }

    @Test
    fun trackedEventsAreQueuedFlushedAfterTheIntervalAndKeptWhenRefused() {
        // Rows waiting in the event database's fme_events table.
        fun queued() = DatabaseUtils.queryNumEntries(SdkContext.database!!.helper.readableDatabase, "fme_events")
        fun track(settings: Settings, user: String) =
            EventTracker.trackEvent(settings, VWOUserContext().apply { id = user }, mapOf("game" to "crossword"), TrackEventOptions())
        // Advances the main looper a minute per round, letting flush intervals elapse, until the
        // condition holds or waitUntil's ten seconds run out.
        fun minutesPassUntil(condition: () -> Boolean) = waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            condition()
        }

        // Two events under another account and key.
        repeat(2) { track(Settings(100001, "other-key"), "reader-$it") }
        waitUntil { queued() == 2L }
        minutesPassUntil { server.requests.isNotEmpty() }
        // A flush reached the server, yet both rows remain: the refused batch is kept.
        assertEquals(2L, queued())

        // Tracked with the client's own settings; the wait below lasts until all three rows are
        // gone.
        track(VWO.c!!.settings!!, "reader-7")
        minutesPassUntil { queued() == 0L }
        // Every event reaches the server once the key is right, whether in one batch or, when a flush
        // runs while the third is being tracked, in two.
        assertEquals(3, server.requests.filter { it.headers["authorization"] != "other-key" }.sumOf { JSONObject(it.body).getJSONArray("ev").length() })
    }
}
