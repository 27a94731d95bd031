package app.storage

import android.database.DatabaseUtils
import android.os.Looper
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
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AbTestingStorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = vwoServer().start()
        System.setProperty("vwo.server", server.url)
        CacheHolder.contextHolder = WeakReference(app)
        CacheHolder.gatewayResponseCache = GatewayResponseCache(app)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("vwo.server")
        EventConfig.batchSize = 0
        EventConfig.flushInterval = 0L
        SdkContext.database = null
    }

    private fun aliases() = JSONArray(PrefsStore(app).preferences.getString("vwo_identity_store_final", "")).let { a ->
        (0 until a.length()).associate { a.getJSONObject(it).getString("aliasId") to a.getJSONObject(it).getString("userId") }
    }

    @Test
    fun aliasMergeTakesTheServersPairsAndAFailedFetchLeavesTheStore() {
        PrefsStore(app).put("vwo_identity_store_final", """[{"aliasId":"device-1","userId":"guest"},{"aliasId":"device-9","userId":"reader-9"}]""")
        assertTrue(runBlocking { IdentityManager("reader-7").mergeAliasStore() })
        assertEquals("userId=reader-7", server.requests.single().query)
        val merged = mapOf("device-1" to "reader-7", "device-9" to "reader-9", "device-2" to "reader-7")
        assertEquals(merged, aliases())

        server.route("/get-alias") { StandInServer.Response(500, "") }
        assertFalse(runBlocking { IdentityManager("reader-7").mergeAliasStore() })
        assertEquals(merged, aliases())
    }

    @Test
    fun userDetailsAreFetchedOnceAndServedFromTheCacheUntilTheHourIsUp() {
        val query = hashMapOf<String, Any?>("userId" to "reader-7")
        val details = File("stubs/data/vwo/get-user-details/index.json").readText()
        assertEquals(details, SegmentValidator.getUserDetails(query))
        assertEquals(details, SegmentValidator.getUserDetails(query))
        assertEquals(1, server.requests.size)

        // The hour is up and the gateway fails: nothing is returned and the cached body stays.
        val cache = CacheHolder.gatewayResponseCache!!
        cache.setExpiry(System.currentTimeMillis() - 1, cache.responseExpiryKey)
        server.route("/get-user-details") { StandInServer.Response(503, "") }
        assertNull(SegmentValidator.getUserDetails(query))
        assertEquals(2, server.requests.size)
        assertEquals(details, cache.preferences.getString(cache.responseKey, null))
    }

    @Test
    fun segmentationEvaluatesTheRulesAgainstTheUsersProperties() {
        val dsl = mapOf("and" to listOf(
            mapOf("custom_variable" to mapOf("subscriber" to "true", "visits" to 3)),
            mapOf("not" to mapOf("or" to listOf(mapOf("custom_variable" to mapOf("country" to "CA")))))
        ))
        assertTrue(SegmentValidator.validateSegmentation(dsl, hashMapOf("subscriber" to true, "visits" to 3.0, "country" to "US")))
        assertFalse(SegmentValidator.validateSegmentation(dsl, hashMapOf("subscriber" to true, "visits" to 3, "country" to "CA")))
        assertFalse(SegmentValidator.validateSegmentation(dsl, hashMapOf("visits" to 3, "country" to "US")))
        assertFalse(SegmentValidator.validateSegmentation(mapOf("xor" to listOf<Any>()), hashMapOf()))
    }

    @Test
    fun uploadBatchPostsTheEventsWithTheSdkKeyAndSucceedsOnlyOn200() {
        val ev = arrayListOf<Any>(mapOf("eventName" to "smartFriendsTap"))
        assertTrue(EventBatchUploader.uploadBatch(42, "key-1", ev))
        val request = server.requests.single()
        assertEquals("key-1", request.headers["authorization"])
        assertEquals("accountId=42&sdkKey=key-1", request.query)
        assertEquals("smartFriendsTap", JSONObject(request.body).getJSONArray("ev").getJSONObject(0).getString("eventName"))
        assertFalse(EventBatchUploader.uploadBatch(42, "", ev))
    }

    @Test
    fun queuedEventsAreFlushedInBatchesByTheSchedulerAndKeptWhenRefused() {
        val database = EventDatabase(app)
        SdkContext.database = database
        SdkContext.accountId = 42
        SdkContext.sdkKey = ""
        EventConfig.batchSize = 2
        EventConfig.flushInterval = 1000L
        repeat(3) { EventDispatcher.storeEvent(TrackedEvent("smartFriendsTap", "reader-$it", mapOf("game" to "sudoku"))) }
        fun queued() = DatabaseUtils.queryNumEntries(database.helper.readableDatabase, "fme_events")

        EventDispatcher.sendStoredEvents()
        assertEquals(3L, queued())

        SdkContext.sdkKey = "key-1"
        server.requests.clear()
        EventScheduler.schedule(app)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val deadline = System.currentTimeMillis() + 5000
        while (queued() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(0L, queued())
        assertEquals(listOf(2, 1), server.requests.map { JSONObject(it.body).getJSONArray("ev").length() })
    }
}
