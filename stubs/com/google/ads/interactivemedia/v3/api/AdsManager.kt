// Stands in for Google's IMA SDK (com.google.ads.interactivemedia.v3, not on Maven Central):
// the ads manager. It plays nothing; each call reports the event the real one reports.
package com.google.ads.interactivemedia.v3.api

class AdsManager internal constructor() {
    private val eventListeners = ArrayList<AdEvent.AdEventListener>()
    private val errorListeners = ArrayList<AdErrorEvent.AdErrorListener>()

    fun addAdEventListener(listener: AdEvent.AdEventListener) { eventListeners.add(listener) }
    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners.add(listener) }

    fun init() = fire(AdEvent.AdEventType.LOADED)
    fun start() = fire(AdEvent.AdEventType.STARTED)
    fun pause() = fire(AdEvent.AdEventType.PAUSED)
    fun resume() = fire(AdEvent.AdEventType.RESUMED)
    fun destroy() {
        eventListeners.clear()
        errorListeners.clear()
    }

    private fun fire(type: AdEvent.AdEventType) {
        val event = AdEvent(type)
        eventListeners.toList().forEach { it.onAdEvent(event) }
    }
}

class AdEvent(val type: AdEventType) {
    enum class AdEventType { LOADED, STARTED, PAUSED, RESUMED, ALL_ADS_COMPLETED }

    interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }
}

class AdErrorEvent(val error: AdError) {
    interface AdErrorListener {
        fun onAdError(event: AdErrorEvent)
    }
}

class AdError(val errorCodeNumber: Int)
