/*
 * Declares the read-only fields that the banner, in-stream video and interstitial ad
 * configurations all share.
 */
package com.galvobex.adConfigs

import com.google.android.gms.ads.AdSize

interface BaseAdConfig {
    val slot: String
    val adUnitId: String
    val configId: String?
    val width: Int
    val height: Int
    val amazonId: String?
    val validAdSizes: List<AdSize>
    val targetingMap: Map<String, Any>
}
