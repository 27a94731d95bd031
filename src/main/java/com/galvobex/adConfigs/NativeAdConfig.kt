/*
 * Describes a native ad slot as an immutable BaseAdConfig, adding optional size names, refresh
 * time and format ids.
 */
package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize

/**
 * Only slot, adUnitId and configId have no defaults; width and height default to 0.
 */
data class NativeAdConfig(
    override val slot: String,
    override val adUnitId: String,
    override val configId: String?,
    override val width: Int = 0,
    override val height: Int = 0,
    override val amazonId: String? = null,
    override val validAdSizes: List<AdSize> = emptyList(),
    override val targetingMap: Map<String, Any> = emptyMap(),
    val adSizes: List<String>? = null,
    val refreshTimeSeconds: Int? = null,
    val formatIds: List<String>? = null,
    val isMultiFormat: Boolean = false
) : BaseAdConfig
