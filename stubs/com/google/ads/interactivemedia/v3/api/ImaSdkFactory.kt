// Stands in for Google's IMA SDK (com.google.ads.interactivemedia.v3, not on Maven Central):
// the factory and what it creates, with the members the video player SDK calls.
package com.google.ads.interactivemedia.v3.api

import android.content.Context
import android.view.ViewGroup

class ImaSdkFactory private constructor() {
    fun createImaSdkSettings() = ImaSdkSettings()
    fun createAdDisplayContainer() = AdDisplayContainer()
    fun createAdsRequest() = AdsRequest()
    fun createAdsLoader(context: Context, settings: ImaSdkSettings, container: AdDisplayContainer) =
        AdsLoader(container)

    companion object {
        private val instance = ImaSdkFactory()
        @JvmStatic fun getInstance() = instance
    }
}

class ImaSdkSettings

class AdDisplayContainer {
    var adContainer: ViewGroup? = null
}

class AdsRequest {
    var adTagUrl: String? = null
}
