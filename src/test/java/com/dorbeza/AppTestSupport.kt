package com.dorbeza

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeza.activities.MainActivity
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.prebidAuction

/** The stand-in servers of the content API and the ad config, with the app pointed at them. */
fun startServers(): List<StandInServer> {
    val content = StandInServer("stubs/data/content").start()
    val ads = StandInServer("stubs/data/aditude").prebidAuction().start()
    System.setProperty("content.api.url", content.url + "/")
    System.setProperty("galvobex.configUrl", ads.url)
    System.setProperty("galvobex.flagsUrl", ads.url + "/api")
    System.setProperty("galvobex.prebidUrl", ads.url + "/openrtb2/auction")
    return listOf(content, ads)
}

fun appContext(): Context = RuntimeEnvironment.getApplication()

fun setOnboarded() = appContext().getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).edit()
    .putBoolean("your_news_on_boarded", true).commit()

/** Runs the main looper until [condition] holds (network answers arrive on other threads). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** The texts of the shown text views under [view], in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first text view under [view] that shows [text]. */
fun viewWithText(view: View, text: String): View? = when (view) {
    is TextView -> view.takeIf { it.text == text }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}

/**
 * Starts the app and taps its newspaper tab, which starts the reader SDK as the app does,
 * and returns the tab's content once the SDK has started.
 */
fun newspaperTabContent(): Fragment {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<ViewGroup>(R.id.navigation_panel).getChildAt(3).performClick()
    val tab = main.supportFragmentManager.findFragmentById(R.id.content) as SollaRioEditionFragment
    waitUntil { tab.childFragmentManager.findFragmentById(R.id.ps_tab_content) != null }
    return tab.childFragmentManager.findFragmentById(R.id.ps_tab_content)!!
}

/**
 * Drags the layout down from its top, as a finger pulling it does; the spinner's settling
 * animation, which Robolectric does not draw, would then call the layout's refresh listener.
 */
fun pull(layout: SwipeRefreshLayout) {
    fun touch(action: Int, y: Float) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0).also {
        layout.dispatchTouchEvent(it)
        it.recycle()
    }
    touch(MotionEvent.ACTION_DOWN, 0f)
    for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step * 100f)
    touch(MotionEvent.ACTION_UP, 1000f)
    assertTrue(layout.isRefreshing)
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
