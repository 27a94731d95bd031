package ai.galvenor.sdk.tts

import ai.galvenor.sdk.GalveNor
import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.TrinityPlayerView
import ai.galvenor.sdk.tts.controller.DefaultTTSPlayer
import android.app.Activity
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorbeza.activities.LatArticlesActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.waitUntil
import com.evrerel.flagship.features.articles.recycler.holders.AudioPlayerViewHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrator.articles.ArticlesActivity
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own servers, with the
     * onboarding flag already set.
     */
    private val servers = startServers().also { setOnboarded() }
    private val url = "https://www.news.example/2025/03/03/central-high-wins-title/"

    /**
     * Stops the servers this instance started.
     */
    @After
    fun stop() = servers.forEach { it.stop() }

    /** The page's bridge, called as the player's page calls it. */
    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("TrinityAndroid") as DefaultTTSPlayer.Bridge

    @Test
    fun audioItemRendersArticleAndTurnsPlayerEventsIntoAnalyticsAndScrollLock() {
        val article = Robolectric.buildActivity(LatArticlesActivity::class.java, ArticlesActivity.createIntent(appContext(),
            LatArticlesActivity::class.java, null, url, arrayListOf(url), "Sports", "sports", false)).setup().get()
        var holder: AudioPlayerViewHolder? = null
        // The article list fills asynchronously, so this polls until the first pager page's list
        // holds an audio player holder whose web view has loaded the article url.
        waitUntil {
            val page = (article.findViewById<ViewPager2>(R.id.article_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)
            val list = page?.itemView as? RecyclerView
            // Null while the page or its list isn't attached yet, which keeps the loop polling.
            holder = list?.let { (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }?.filterIsInstance<AudioPlayerViewHolder>()?.firstOrNull()
            holder != null && shadowOf(holder!!.playerView.webView).lastLoadedUrl == url
        }
        val player = holder!!
        val web = shadowOf(player.playerView.webView)
        val page = bridge(player.playerView.webView)
        val events = FirebaseAnalytics.getInstance(appContext()).events
        // Only events logged after this count are compared.
        val before = events.size
        for (action in listOf("pauseClicked", "playClicked", "pauseClicked", "pauseClicked", "resumed", "onComplete", "touchStart"))
            page.postMessage("""{"type":"click","data":{"value":{"action":"$action"}}}""")
        // Runs pending main-looper work before the results are read.
        ShadowLooper.idleMainLooper()
        // Events outside the GalveNor category are dropped, so other analytics the screen logs
        // don't affect the expected four.
        assertEquals(listOf("AudioPlay", "AudioPause", "AudioPlay", "AudioComplete"),
            events.drop(before).filter { it.second?.getString("event_category") == "GalveNor" }.map { it.first })
        // single() fails unless the listener holds exactly one layout manager.
        val layoutManager = player.listener.layoutManagers.single()
        // touchStart, the last click message, must have locked vertical scrolling; touchEnd
        // unlocks it.
        assertFalse(layoutManager.canScrollVertically())
        page.postMessage("""{"type":"touch","data":{"value":{"action":"touchEnd"}}}""")
        ShadowLooper.idleMainLooper()
        assertTrue(layoutManager.canScrollVertically())

        // pause() must send the player's pause call to the page.
        player.pause()
        assertEquals("TRINITY_PLAYER.api.pause();", web.lastEvaluatedJavascript)
        player.unbind()
        // unbind() must clear the page body; the script is trimmed before comparing.
        assertEquals("document.body.innerHTML='';", web.lastEvaluatedJavascript.trim())
    }

    @Test
    fun readyReachesListenerOnlyWithPlayerIdAndBadRendersOrMessagesFail() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = ArrayList<String>()
        val listener = object : TrinityPlayerListener {
            override fun onInfo(player: GalveNor, info: LinkedHashMap<*, *>) { calls.add("info ${info["type"]}") }
            override fun onReady(player: GalveNor) { calls.add("ready") }
            override fun onError(player: GalveNor, message: String) {}
        }
        val view = TrinityPlayerView(activity)
        // A presenter made with the application context, not an activity, must refuse to render.
        assertThrows(TrinityException.IllegalArgumentException::class.java) {
            GalveNorPresenter(appContext(), listener, DefaultDIContainerFactory()).render(view, view, url)
        }
        val presenter = GalveNorPresenter(activity, listener, DefaultDIContainerFactory())
        assertThrows(TrinityException.InvalidURLException::class.java) { presenter.render(view, view, "not a url") }
        presenter.render(view, view, url)
        val page = bridge(view.webView)
        page.postMessage("""{"type":"playerReady","data":{"playerId":"p1"}}""")
        page.postMessage("""{"type":"playerReady","data":{}}""")
        page.postMessage("""{"type":"playing","data":{}}""")
        page.speechLoaded(42.5f)
        page.postMessage("[1]")
        ShadowLooper.idleMainLooper()
        // Traced: playerReady with a playerId gives info then ready; without one, only info;
        // playing, only info; speechLoaded(42.5f) gives ready; "[1]" adds nothing.
        assertEquals(listOf("info playerReady", "ready", "info playerReady", "info playing", "ready"), calls)
        // Events other than playerReady reach the media session that the render set up.
        assertEquals(listOf("playing"), presenter.mediaSession()!!.events.map { it.name })
        // Of the inputs, only "[1]" is not a JSON object, and the player's last error must be a
        // JSEvaluateException.
        assertTrue(presenter.ttsPlayer!!.lastError is TrinityException.JSEvaluateException)
    }
}
