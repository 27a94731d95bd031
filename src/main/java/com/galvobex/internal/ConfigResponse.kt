/*
 * Models a configuration response as immutable data classes: identifiers and device type, display
 * and video ad lists grouped by format in nested classes, optional Prebid and Amazon bidding
 * blocks, and a global targeting map whose values may be of any type.
 */
package com.galvobex.internal

import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.InStreamVideoAdConfig
import com.galvobex.adConfigs.InterstitialAdConfig
import com.galvobex.adConfigs.NativeAdConfig
import com.galvobex.adConfigs.RewardedVideoAdConfig
import com.galvobex.enums.DeviceType

/**
 * Only displayAds, videoAds and globalTargetingMap are non-null; the other fields may be absent.
 */
data class ConfigResponse(
    val id: Int?,
    val appId: String?,
    val accountId: String?,
    val configId: String?,
    val type: DeviceType?,
    val displayAds: Display,
    val videoAds: Video,
    val prebid: Prebid?,
    val amazon: Amazon?,
    val globalTargetingMap: Map<String, Any>,
) {
    /**
     * bannerAds holds the anchored, inline and fixed banners together.
     */
    data class Display(
        val bannerAds: List<BannerAdConfig>,
        val googleNativeAds: List<NativeAdConfig>,
        val nativeAds: List<NativeAdConfig>,
        val interstitial: List<InterstitialAdConfig>
    )

    /**
     * Video lists are non-null but may be empty; interstitial uses InterstitialAdConfig, the same
     * type as Display.
     */
    data class Video(
        val rewardedVideo: List<RewardedVideoAdConfig>,
        val interstitial: List<InterstitialAdConfig>,
        val instream: List<InStreamVideoAdConfig>,
    )

    /**
     * storedRequestId is the only non-nullable Prebid field.
     */
    data class Prebid(
        val storedRequestId: String,
        val creativeFactoryTimeout: Int?,
        val creativeFactoryTimeoutPreRenderContent: Int?,
        val prebidBidding: Boolean?,
        val host: String?,
    )

    /**
     * Every Amazon field is nullable, so this block may carry no values.
     */
    data class Amazon(
        val amazonBidding: Boolean?,
        val appID: String?,
        val debug: Boolean?,
        val useGeoLocation: Boolean?,
    )
}
