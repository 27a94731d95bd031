/*
 * Binds a video item in a PlayableMediaViewHolder under Robolectric and drives its ElementsPlayer
 * through the JavaScript interface the WebView page calls. It then checks the HTML loaded, the
 * scripts evaluated back, the listener events, the ad views and the measurement session. Bridge
 * calls post their work to the main looper, so each test idles the looper before asserting. The
 * last two tests cover the listeners that decode JavaScript answers and the serializers for
 * settings, advertising and tracks.
 */
package com.quadator.connatixplayersdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.evrerel.flagship.features.articles.recycler.holders.PlayableMediaViewHolder
import com.quadator.connatixplayersdk.external.*
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private lateinit var player: ElementsPlayer
    /**
     * Both fields are set afresh before each test; bridge is the object registered under
     * androidSDKInterface.
     */
    private lateinit var bridge: WebPlayerInterface
    private val events = ArrayList<PlayerEvent>()
    private val listener = object : ConnatixPlayerListener {
        override fun onPlayerEvent(event: PlayerEvent) { events.add(event) }
    }

    /**
     * A getter, so it always shadows the current player's WebView.
     */
    private val web get() = shadowOf(player.webView)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun bindVideoItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The holder's view becomes the activity's content, so the player is attached to a window.
        val holder = PlayableMediaViewHolder(FrameLayout(activity))
        activity.setContentView(holder.itemView)
        // The arguments are the loader script URL, then the player, customer and media ids, which
        // the render call writes out as p1, c1 and v1.
        holder.bind("http://localhost/elements.js", "p1", "c1", "v1")
        player = holder.player!!
        bridge = web.getJavascriptInterface("androidSDKInterface") as WebPlayerInterface
    }

    @Test
    fun pageLoadsLoaderRenderCallAndBinders() {
        val page = web.lastLoadDataWithBaseURL.data
        assertTrue(page.contains("window.elementsPlayer={},window.elementsPlayer.cmd=[]"))
        assertTrue(page.contains("<script type=\"text/javascript\" src=\"http://localhost/elements.js\"></script>"))
        // The render call serializes the ids from bind and the app settings, with the booleans
        // written as 0 and 1.
        assertTrue(page.contains("elementsPlayer({\"playerId\":\"p1\",\"customerId\":\"c1\",\"_appSettings\":{\"hasServerSideAds\":0,\"videoDetailsEnabled\":0,\"ipAddress\":\"\"}," +
            "\"settings\":{\"mediaId\":\"v1\"}}).render('ConnatixAndroidSDK'"))
        assertTrue(page.contains("externalAdService.on('requestAd'"))
        assertTrue(page.indexOf("src=\"http://localhost/elements.js\"") < page.indexOf("render("))
    }

    @Test
    fun playerEventsReachListenerAndMeasurement() {
        // READY and VIDEO_STARTED are the events subscribed; the render callback delivers READY,
        // and VIDEO_STARTED makes the player register a window.player.on handler in the page.
        player.setPlayerListener(listener, listOf(EventType.READY, EventType.VIDEO_STARTED))
        bridge.playerIsRendered("playerRendered")
        idle()
        assertTrue(player.playerRendered)
        assertEquals(listOf(PlayerEvent(EventType.READY, null)), events)
        assertTrue(web.lastEvaluatedJavascript.startsWith("window.player.on('videoStarted'"))
        // Rendering opens a measurement session, which is kept to compare with the one opened
        // later.
        val renderSession = player.openMeasurementService.adSession
        assertNotNull(renderSession)

        // A JSON payload becomes a map with numbers as doubles, a non-JSON payload is wrapped
        // under value, an unknown name adds no event, and undefined gives null data.
        bridge.getPlayerEvent("videoStarted", "{\"index\":2}")
        bridge.getPlayerEvent("videoStarted", "abc")
        bridge.getPlayerEvent("noSuchEvent", "{}")
        bridge.getPlayerEvent("omidAdSessionFinish", "undefined")
        idle()
        assertEquals(PlayerEvent(EventType.VIDEO_STARTED, mapOf("index" to 2.0)), events[1])
        assertEquals(mapOf("value" to "abc"), events[2].data)
        // The session-finish event reaches the listener even though it was not subscribed, and it
        // clears adSession.
        assertEquals(PlayerEvent(EventType.OMID_AD_SESSION_FINISH, null), events[3])
        assertNull(player.openMeasurementService.adSession)

        bridge.getPlayerEvent("omidAdSessionStart", "undefined")
        idle()
        assertNotNull(player.openMeasurementService.adSession)
        // A new start opens a new session object rather than reusing the first one.
        assertNotSame(renderSession, player.openMeasurementService.adSession)
    }

    @Test
    fun adRequestCreatesViewAndControllerThenEventsReachIt() {
        // The id arrives as a JSON string that holds a quoted string, and the controller stores it
        // unquoted as ad1.
        bridge.getIMAPlayerEvent("requestAd", "{\"id\":\"\\\"ad1\\\"\",\"url\":\"http://localhost/vast.xml\"}")
        idle()
        val controller = player.imaPlayerControllers.single()
        assertEquals("ad1", controller.adId)
        // The ad view is the second child of the player's layout and holds the IMAPlayerContainer;
        // it stays invisible until startAd.
        val adView = player.findViewById<RelativeLayout>(R.id.connatixRelativeLayout)!!.getChildAt(1) as RelativeLayout
        val container = adView.getChildAt(0) as IMAPlayerContainer
        assertEquals(View.INVISIBLE, adView.visibility)
        assertEquals("window.player._internals.externalAdService.emit('adCanPlay', {\"id\":\"ad1\"});", web.lastEvaluatedJavascript)

        // resizeAd sets the container size, startAd shows the view and emits adDidStart, and the
        // stopAd for an unknown id and the initAd with bad JSON leave no later script.
        bridge.getIMAPlayerEvent("resizeAd", "{\"id\":\"ad1\",\"width\":320,\"height\":180}")
        bridge.getIMAPlayerEvent("startAd", "{\"id\":\"ad1\"}")
        bridge.getIMAPlayerEvent("stopAd", "{\"id\":\"ad2\"}")
        bridge.getIMAPlayerEvent("initAd", "not json")
        idle()
        val density = player.resources.displayMetrics.density
        // The width is converted from dp to pixels; at density 1.5, for example, 320 becomes 480.
        assertEquals((320 * density).toInt(), container.layoutParams.width)
        assertEquals(View.VISIBLE, adView.visibility)
        assertTrue(web.lastEvaluatedJavascript.contains("emit('adDidStart'"))

        // An empty VAST url fails at once with error code 1101 and a null nonCriticalError.
        bridge.getIMAPlayerEvent("requestAd", "{\"id\":\"ad3\",\"url\":\"\"}")
        idle()
        assertTrue(web.lastEvaluatedJavascript.contains("emit('adDidFail', {\"id\":\"ad3\",\"errorCode\":1101,\"nonCriticalError\":null})"))
    }

    @Test
    fun apiResultsParsedOrReported() {
        val results = ArrayList<Any>()
        // Runs the script through evaluateJavascript, checks that the WebView got exactly that
        // script, and hands the raw answer to the captured callback as the page would.
        fun answer(script: String, listener: com.quadator.connatixplayersdk.internal.JSResultListener<String>, value: String) {
            player.evaluateJavascript(script, listener)
            idle()
            assertEquals(script, web.lastEvaluatedJavascript)
            web.lastEvaluatedJavascriptCallback.onReceiveValue(value)
        }
        val layout = PlayspacePlayerGetLayoutListener({ results.add(it) }, { results.add(it) })
        // The answer 2 maps to CAROUSEL, null to the uninitialized error, and 9 to a cast error.
        answer("window.player.getLayout();", layout, "2")
        answer("window.player.getLayout();", layout, "null")
        answer("window.player.getLayout();", layout, "9")
        // The unknown field extra is ignored and the null clickUrl is kept.
        answer("window.player.getStoryMetadata();", PlayspacePlayerGetStoryMetadataListener({ results.add(it) }, { results.add(it) }),
            "[{\"title\":\"t\",\"duration\":5,\"clickUrl\":null,\"extra\":1}]")
        // A truncated array goes to the error callback as a decode error instead of being thrown.
        answer("window.player.getStoryTimeline();", PlayspacePlayerGetStoryTimelineListener({ results.add(it) }, { results.add(it) }), "[1,")
        // The JSON string answer is unquoted to s1.
        answer("window.player.getStoryId();", PlayspacePlayerGetStoryIdListener({ results.add(it!!) }, { results.add(it) }), "\"s1\"")
        assertEquals(StoryLayout.CAROUSEL, results[0])
        assertSame(PlayspaceAPIException.GetLayoutUninitializedError, results[1])
        assertTrue(results[2] is PlayspaceAPIException.GetLayoutCastError)
        assertEquals(listOf(StoryMetadata("t", 5, null)), results[3])
        assertTrue(results[4] is PlayspaceAPIException.GetStoryTimelineDecodeError)
        assertEquals("s1", results[5])
        // An Elements answer that can't be read throws the error that says why.
        assertThrows(ElementsAPIException.GetAvailableQualitiesCastError::class.java) { AvailableQualitiesResultListener().onResult("[9]") }
        // Unlike [9], which parses but has the wrong content, [1, is not valid JSON, so it gives
        // the decode error.
        assertThrows(ElementsAPIException.GetAvailableQualitiesDecodeError::class.java) { AvailableQualitiesResultListener().onResult("[1,") }
        assertThrows(ElementsAPIException.GetSubtitlesDecodeError::class.java) { SubtitlesResultListener().onResult("[1,") }

        val errors = ArrayList<String>()
        // The console error arrives before the null result, and once the result comes, the queued
        // message goes to the callback and jsConsoleListenerQueue is left empty.
        player.setAutoQuality { errors.add(it) }
        idle()
        assertEquals("window.player.setAutoQuality();", web.lastEvaluatedJavascript)
        web.webChromeClient.onConsoleMessage(ConsoleMessage("no quality", "", 1, ConsoleMessage.MessageLevel.ERROR))
        web.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertEquals(listOf("no quality"), errors)
        assertTrue(player.jsConsoleListenerQueue.items.isEmpty())
    }

    @Test
    fun settingsSerializersWriteAndReadBack() {
        val json = Json
        val settings = AppSettings(pid = "p", platform = "android", hasServerSideAds = true, connectionType = ConnectionType.WIFI)
        val text = json.encodeToString(AppSettings.serializer(), settings)
        // pid and platform are written as key and name, booleans as 1 or 0, and WIFI as 1.
        assertEquals("{\"key\":\"p\",\"name\":\"android\",\"hasServerSideAds\":1,\"videoDetailsEnabled\":0,\"ipAddress\":\"\",\"connectionType\":1}", text)
        // connectionType is not read back, so the decoded value equals the settings without it.
        assertEquals(AppSettings(pid = "p", platform = "android", hasServerSideAds = true, videoDetailsEnabled = false),
            json.decodeFromString(AppSettings.serializer(), text))
        // A value of 2 reads as false.
        assertEquals(false, json.decodeFromString(AppSettings.serializer(), "{\"hasServerSideAds\":2,\"ipAddress\":\"\"}").hasServerSideAds)

        // Null fields are left out of the output, HIGH is written as 3 and PRE_ROLL as 1.
        val item = LineItem("l1", null, "2.5", null, Priority.HIGH, null, null, null, listOf(ExcludedSlots.PRE_ROLL), null, true, null, null)
        val advertising = Advertising().apply { lineItems = listOf(item); preRollBreak = 1 }
        val adText = json.encodeToString(Advertising.serializer(), advertising)
        assertEquals("{\"lineItems\":[{\"id\":\"l1\",\"cpm\":\"2.5\",\"priority\":3,\"excludedSlots\":[1],\"sound\":true}],\"preRollBreak\":1}", adText)
        val back = json.decodeFromString(Advertising.serializer(), adText)
        assertEquals(listOf(item), back.lineItems)
        assertEquals(1, back.preRollBreak)
        // Advertising without lineItems fails to decode, and priority code 7 matches no Priority,
        // so decoding throws NoSuchElementException.
        assertThrows(Exception::class.java) { json.decodeFromString(Advertising.serializer(), "{\"preRollBreak\":1}") }
        assertThrows(NoSuchElementException::class.java) { json.decodeFromString(LineItem.serializer(), "{\"id\":\"l\",\"priority\":7}") }

        val tracks = ListSerializer(Track.serializer())
        // Track type 1 reads as SUBTITLES and the missing field is null; writing it again gives
        // the same text with the null left out.
        val decoded = json.decodeFromString(tracks, "[{\"file\":\"en.vtt\",\"type\":1,\"title\":\"English\"}]")
        assertEquals(listOf(Track("en.vtt", TrackType.SUBTITLES, null, "English")), decoded)
        assertEquals("[{\"file\":\"en.vtt\",\"type\":1,\"title\":\"English\"}]", json.encodeToString(tracks, decoded))
    }
}
