package com.dorbeza

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
