/*
 * Describes one banner ad slot, adding a refresh time and banner type to the shared configuration
 * fields.
 */
package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize
import com.galvobex.enums.BannerType

/**
 * Slot, adUnitId and configId have no defaults; size defaults to 0 by 0 and type to FIXED.
 */
data class BannerAdConfig(
    override val slot: String,
    override val adUnitId: String,
    override val configId: String?,
    override val width: Int = 0,
    override val height: Int = 0,
    override val amazonId: String? = null,
    override val validAdSizes: List<AdSize> = listOf(),
    override val targetingMap: Map<String, Any> = mapOf(),
    val refreshTimeSeconds: Int? = null,
    val type: BannerType = BannerType.FIXED
) : BaseAdConfig
