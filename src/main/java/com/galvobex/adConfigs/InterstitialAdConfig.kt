/*
 * Describes one interstitial ad slot, adding a video flag to the shared configuration fields.
 */
package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize

/**
 * Width and height must be passed, while video defaults to false.
 */
data class InterstitialAdConfig(
    override val slot: String,
    override val adUnitId: String,
    override val configId: String?,
    override val width: Int,
    override val height: Int,
    override val amazonId: String? = null,
    override val validAdSizes: List<AdSize> = listOf(),
    override val targetingMap: Map<String, Any> = mapOf(),
    val video: Boolean = false
) : BaseAdConfig
