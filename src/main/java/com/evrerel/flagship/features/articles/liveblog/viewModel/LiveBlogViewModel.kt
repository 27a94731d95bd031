package com.evrerel.flagship.features.articles.liveblog.viewModel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel

/** Live-blog settings of the article screen: whether and how often (ms) entries are polled. */
class LiveBlogViewModel : ViewModel() {
    var pollingEnabled = false
    var pollingInterval = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private var poll: Runnable? = null

    /** While polling is enabled, runs [refresh] every [pollingInterval] ms until [stopPolling]. */
    fun startPolling(refresh: () -> Unit) {
        stopPolling()
        if (!pollingEnabled) return
        poll = object : Runnable {
            override fun run() {
                refresh()
                handler.postDelayed(this, pollingInterval)
            }
        }.also { handler.postDelayed(it, pollingInterval) }
    }

    fun stopPolling() {
        poll?.let { handler.removeCallbacks(it) }
        poll = null
    }

    override fun onCleared() = stopPolling()
}
