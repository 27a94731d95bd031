/*
 * Exercises the games section of the home screen under Robolectric: listing the configured games
 * with their images, opening one in WebViewActivity as a game, the empty-list error, recreating
 * the activity, and the A/B testing SDK's batched event upload. gamesPage selects the Games tab on
 * a MainActivity built by home. The last test starts its own server, points the SDK at it through
 * a system property, and resets the SDK's static fields afterwards so later tests start without
 * them.
 */
package com.selrator.games

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.config.AppConfig
import com.dorbeza.LatApp
import com.dorbeza.activities.MainActivity
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrator.webview.GameWebViewFragment
import com.selrator.webview.WebViewActivity
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.vwo.VWO
import com.vwo.VwoFmeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.vwoServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GamesLandingTest {
    private val servers = startServers()

    @After
    fun stop() = servers.forEach { it.stop() }

    /** The home screen showing the games page, opened from its section tab. */
    private fun gamesPage(main: MainActivity = home()): MainActivity {
        val tabs = main.findViewById<TabLayout>(R.id.section_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Games" }.select()
        return main
    }

    private fun home(): MainActivity {
        // Onboarding is marked done before the activity is built, so it is in place at startup.
        setOnboarded()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun listsTheGamesAndOpensOneAsAGame() {
        val main = gamesPage()
        val games = main.findViewById<RecyclerView>(R.id.RV_games_recycler)
        // Waiting for the first row's image means both the list and an image download have
        // finished, so the request log can then be checked for the image path.
        waitUntil { games.getChildAt(0)?.findViewById<ImageView>(R.id.IV_game_item_image)?.drawable != null }
        assertEquals(listOf("Crossword", "The daily crossword, easy on Monday and harder through the week.",
            "Sudoku", "A new grid of numbers every day."), texts(games))
        assertTrue(servers[0].requests.any { it.path == "/images/games/crossword.png" })

        // Both the arrow and the row background open a game; the title extra is the game name in
        // upper case.
        games.getChildAt(1).findViewById<View>(R.id.IV_game_item_open_arrow).performClick()
        assertEquals("SUDOKU", shadowOf(main).nextStartedActivity.getStringExtra("title_param"))
        games.getChildAt(0).findViewById<View>(R.id.CL_game_item_bg).performClick()
        // Each open logs a Firebase event named after the game with Tap appended.
        val events = FirebaseAnalytics.getInstance(appContext()).events.map { it.first }
        assertTrue(events.containsAll(listOf("SudokuTap", "CrosswordTap")))
        val intent = shadowOf(main).nextStartedActivity
        assertTrue(intent.getBooleanExtra("is_game", false))

        // Building the activity from the captured intent shows the game fragment, which loads the
        // game URL with the toolbar hidden and a done button present.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val game = controller.get().currentSupportFragment as GameWebViewFragment
        assertEquals("https://www.news.example/games/crossword/", shadowOf(game.webView).lastLoadedUrl)
        assertFalse(controller.get().findViewById<View>(R.id.toolbar).isShown)
        assertNotNull(controller.get().findViewById<View>(R.id.toolbar_done_button))
        controller.pause()
        // Pausing evaluates a script that sets forceSaveKey in the page's localStorage.
        assertTrue(shadowOf(game.webView).lastEvaluatedJavascript.contains("localStorage.setItem('forceSaveKey', 'true')"))
    }

    @Test
    fun withNoGamesShowsTheErrorMessage() {
        ((appContext() as LatApp).configManager.appConfig as AppConfig).games = emptyList()
        val main = gamesPage()
        assertTrue(main.findViewById<View>(R.id.TV_no_games_error_message).isShown)
        assertFalse(main.findViewById<View>(R.id.RV_games_recycler).isShown)
    }

    @Test
    fun theScreenShowingTheGamesPageCanBeRecreated() {
        setOnboarded()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        gamesPage(controller.get())
        // The system builds the games page again, then the home screen shows its first tab.
        controller.recreate()
        // The test passes once the recreated activity shows content again.
        waitUntil { texts(controller.get().findViewById(R.id.content)).isNotEmpty() }
    }

    @Test
    fun theAbTestingSdkTracksTheGamesItFollows() {
        val vwo = vwoServer().start()
        // The property points the SDK at the local server, and it is cleared in finally.
        System.setProperty("vwo.server", vwo.url)
        try {
            val main = home()
            // The SDK client appears only after startup, so the test waits for it before opening
            // the games.
            waitUntil { VwoFmeHelper.vwo != null }
            gamesPage(main)
            // A tap on a followed game is tracked once; showing the games tracks nothing.
            val games = main.findViewById<RecyclerView>(R.id.RV_games_recycler)
            waitUntil { games.childCount > 0 }
            games.getChildAt(0).findViewById<View>(R.id.CL_game_item_bg).performClick()
            // The events go out in batches, at the latest a minute after they were queued.
            waitUntil {
                // Each check moves the main looper's clock on by a minute, so a queued batch is
                // sent.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
                vwo.requests.any { it.path == "/server-side/batch-events-v2" }
            }
            val batch = vwo.requests.single { it.path == "/server-side/batch-events-v2" }
            // The batch carries the account id and sdk key in its query, the same key in the
            // authorization header, and a note that no user id was found.
            assertEquals("accountId=100001&sdkKey=dn-fme-key-1", batch.query)
            assertEquals("dn-fme-key-1", batch.headers["authorization"])
            assertTrue(batch.body.contains("No user ID found"))
            // Exactly one smartFriendsTap in the body shows that the tapped game was tracked once.
            assertEquals(1, Regex("smartFriendsTap").findAll(batch.body).count())
        } finally {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            // The looper runs once more before these static fields are set to null and the
            // property is cleared, so later tests do not inherit this SDK state.
            VWO.c = null
            VwoFmeHelper.vwo = null
            System.clearProperty("vwo.server")
            vwo.stop()
        }
    }
}
