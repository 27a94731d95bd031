package com.galvobex.internal

import com.galvobex.enums.DeviceType

/**
 * Only displayAds, videoAds and targetingMap are non-null; the other fields may be absent.
 */
data class ConfigResponse(
    val id: Int?,
    val appId: String?,
    val accountId: String?,
    val configId: String?,
    val type: DeviceType?,
    val displayAds: Display,
    val videoAds: Video,
    val prebidConfig: Prebid?,
    val amazonConfig: Amazon?,
    val targetingMap: LinkedHashMap<*, *>,
) {
    /**
     * banner is typed as ArrayList, while the other lists are read-only List.
     */
    data class Display(
        val banner: ArrayList<*>,
        val googleNative: List<*>,
        val `native`: List<*>,
        val interstitial: List<*>
    )

    data class Video(
        val rewardedVideo: List<*>,
        val interstitial: List<*>,
        val inStreamVideo: List<*>,
    )

    /**
     * storedRequestId is the only non-null field here; the timeouts, bidding flag and host may be
     * null.
     */
    data class Prebid(
        val storedRequestId: String,
        val creativeFactoryTimeout: Int?,
        val creativeFactoryTimeoutPreRenderContent: Int?,
        val prebidBidding: Boolean?,
        val host: String?,
    )

    data class Amazon(
        val amazonBidding: Boolean?,
        val appID: String?,
        val debug: Boolean?,
        val useGeoLocation: Boolean?,
    )
}
