/*
 * Turns info events from the GalveNor audio player into analytics events and scroll locks. onInfo
 * reads the action name at data.value.action of the event map. It then either sends a play, pause
 * or complete event under one category while keeping play state in isPlaying, or switches
 * isScrollDisabled on and off for the article layout managers in layoutManagers while the player
 * is touched. onReady and onError do nothing, and actions not matched in onInfo are ignored.
 */
package com.evrerel.flagship.features.articles.recycler

import ai.galvenor.sdk.GalveNor
import ai.galvenor.sdk.tts.TrinityPlayerListener
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.ixtania.android_google_analytics.AnalyticsUtils
import org.json.JSONObject

class CustomTrinityPlayerListener : TrinityPlayerListener {
    lateinit var analyticsUtils : AnalyticsUtils
    /**
     * Set by a play or resume and cleared by a pause or completion, so a pause is reported only
     * once after each play.
     */
    var isPlaying = false
    val layoutManagers = arrayListOf<RecyclerView.LayoutManager>()

    override fun onReady(audio: GalveNor) {

    }

    override fun onError(audio: GalveNor, error: String) {

    }

    override fun onInfo(audio: GalveNor, map: LinkedHashMap<*, *>) {
        var name = ""
        try {
            analyticsUtils = AnalyticsUtils(audio.context)
            // A map lacking data, data.value or value.action throws here; the catch logs it and
            // returns, so no event is tracked with an empty name.
            val jsonObject = JSONObject(map)
            val data = jsonObject.getJSONObject("data")
            val value = data.getJSONObject("value")
            name = value.getString("action")
        } catch (e: Exception) {
            Log.d("eventLogError",e.toString())
            return
        }

        try {
            when (name) {
                "playClicked", "resumed" -> {
                    analyticsUtils.trackEvent(GA_CATEGORY_AUDIO, "AudioPlay")
                    isPlaying = true
                }

                "pauseClicked" -> {
                    if (isPlaying) {
                        analyticsUtils.trackEvent(GA_CATEGORY_AUDIO, "AudioPause")
                        isPlaying = false
                    }
                }

                "onComplete" -> {
                    analyticsUtils.trackEvent(GA_CATEGORY_AUDIO, "AudioComplete")
                    isPlaying = false
                }
                "touchStart"->{
                    // Only ArticlesLayoutManager and ArticleLayoutManager entries are locked or
                    // unlocked; any other layout manager in the list is skipped.
                    layoutManagers.forEach {
                        if (it is ArticlesLayoutManager) {
                            it.isScrollDisabled = true
                        } else if (it is ArticleLayoutManager) {
                            it.isScrollDisabled = true
                        }
                    }
                }
                "touchEnd"->{
                    layoutManagers.forEach {
                        if (it is ArticlesLayoutManager) {
                            it.isScrollDisabled = false
                        } else if (it is ArticleLayoutManager) {
                            it.isScrollDisabled = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("eventLogError",e.toString())
        }

    }

    companion object {
        private const val GA_CATEGORY_AUDIO = "GalveNor"
    }

}
