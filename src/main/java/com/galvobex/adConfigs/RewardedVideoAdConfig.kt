package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize

/**
 * Configuration specific to rewarded video ads.
 */
data class RewardedVideoAdConfig(
    override val slot: String,
    override val adUnitId: String,
    override val configId: String?,
    override val width: Int,
    override val height: Int,
    override val amazonId: String? = null,
    override val validAdSizes: List<AdSize> = emptyList(),
    override val targetingMap: Map<String, Any> = emptyMap()
) : BaseAdConfig
