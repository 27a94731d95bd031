// Stands in for Google's IMA SDK (com.google.ads.interactivemedia.v3, not on Maven Central):
// the ads loader. A request with an ad tag URL loads an ads manager; one without fails.
package com.google.ads.interactivemedia.v3.api

class AdsLoader internal constructor(val adDisplayContainer: AdDisplayContainer) {
    private val loadedListeners = ArrayList<AdsLoadedListener>()
    private val errorListeners = ArrayList<AdErrorEvent.AdErrorListener>()

    fun addAdsLoadedListener(listener: AdsLoadedListener) { loadedListeners.add(listener) }
    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners.add(listener) }

    fun requestAds(request: AdsRequest) {
        if (request.adTagUrl.isNullOrBlank()) {
            val event = AdErrorEvent(AdError(INVALID_ARGUMENTS))
            errorListeners.forEach { it.onAdError(event) }
            return
        }
        val event = AdsManagerLoadedEvent(AdsManager())
        loadedListeners.forEach { it.onAdsManagerLoaded(event) }
    }

    interface AdsLoadedListener {
        fun onAdsManagerLoaded(event: AdsManagerLoadedEvent)
    }
}

private const val INVALID_ARGUMENTS = 1101

class AdsManagerLoadedEvent(val adsManager: AdsManager)
