/*
 * Refreshes one ad slot on a timer. scheduleRefresh arms a one-shot daemon Timer, and each time it
 * fires, the timer checks the pause flag and whether the ad view can be refreshed. It then re-arms
 * itself while running stays true. Whether a refresh happens is decided on the timer thread, and
 * the refresh work is posted to the main looper. The running and paused flags are atomic because
 * both the caller's thread and the timer thread touch them. stopRefresh ends the cycle and resets
 * both flags.
 */
package com.galvobex.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

internal class RefreshTimer (val refreshIntervalSeconds: Int , val onRefreshCallback: () -> Unit, val context: Context, val adSlot : String , val adViewProvider: () -> View? ) {

    internal val logger: SdkLogger = TudeLoggerProvider.getLogger()
    /**
     * Holds the current one-shot Timer; each reschedule replaces it.
     */
    private var refreshTimer: Timer? = null
    /**
     * Must be true for scheduleRefresh to do anything, and is read again after each tick to decide
     * whether to re-arm.
     */
    internal val running = AtomicBoolean(false)
    /**
     * When set, ticks still happen and re-arm, but no refresh is triggered.
     */
    internal val paused = AtomicBoolean(false)
    private val handler: Handler = Handler(Looper.getMainLooper())

  companion object {
    private const val DEFAULT_VALUE = 0
  }

    /**
     * Runs on the timer's background thread, but the refresh is posted to the main looper.
     */
    private fun checkAndTriggerRefresh() {
        // Check if timer is paused before refreshing
        if (paused.get()) {
            logger.logInfo(
                    "Aditude Refresh Timer",
                    "Timer paused, skipping refresh check for slot: $adSlot"
            )
            return
        }

        // The view is fetched again on every tick, so a view replaced or removed in the meantime
        // is picked up, and the visibility check gets whatever the provider returns.
        val adView = adViewProvider()

        if (AdVisibilityChecker.canRefreshAd(adView, context)) {
            logger.logInfo(
                    "Aditude Refresh Timer",
                    "Refresh conditions met, triggering refresh for slot: $adSlot"
            )

            handler.post(TaskRunnable(this, 17))
        } else {
            logger.logInfo(
                    "Aditude Refresh Timer",
                    "Refresh conditions not met, skipping refresh for slot: $adSlot"
            )
        }
    }

   /**
    * Calling this again restarts the countdown, because the pending timer is cancelled and a new
    * full interval starts.
    */
   fun scheduleRefresh() {
        // Only schedule if timer is enabled
        if (!running.get()) {
            return
        }

        // Cancel existing timer
        refreshTimer?.cancel()

        // Create new timer
        refreshTimer =
                Timer("AdRefreshTimer-${adSlot}", true).apply {
                    // Fires once after the delay. With refreshIntervalSeconds 30, the delay is 30
                    // * 1000L = 30000 ms, computed as a Long. Repetition comes from run() calling
                    // scheduleRefresh.
                    schedule(
                            object : TimerTask() {
                                override fun run() {
                                    checkAndTriggerRefresh()

                                    // Only reschedule if timer is still enabled
                                    if (running.get()) {
                                        // Cancels the Timer that is running this task and creates
                                        // a new one; the current task still runs to its end.
                                        scheduleRefresh()
                                    }
                                }
                            },
                            refreshIntervalSeconds * 1000L
                    )
                }
    }

    /** Runs the refresh the timer was made with. */
    fun onRefresh() = onRefreshCallback()

    /** Stop the refresh timer */
    fun stopRefresh() {
        // compareAndSet logs only on the call that actually moves running from true to false;
        // later calls still cancel and reset.
        if (running.compareAndSet(true, false)) {
            logger.logInfo(
                    "Aditude Refresh Timer",
                    "Stopping refresh timer for slot: $adSlot"
            )
        }
        refreshTimer?.cancel()
        refreshTimer = null
        // Clears pause so that a later start is not left skipping refreshes.
        paused.set(false)
    }
}
