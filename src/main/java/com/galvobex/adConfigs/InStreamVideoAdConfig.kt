/*
 * Describes one in-stream video ad slot using only the shared configuration fields.
 */
package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize

/**
 * Width, height and amazonId have no defaults here, so even a null amazonId must be passed
 * explicitly.
 */
data class InStreamVideoAdConfig(
    override val slot: String,
    override val adUnitId: String,
    override val configId: String?,
    override val width: Int,
    override val height: Int,
    override val amazonId: String?,
    override val validAdSizes: List<AdSize> = listOf(),
    override val targetingMap: Map<String, Any> = mapOf()
) : BaseAdConfig
