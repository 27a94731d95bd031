/*
 * Contract for a bid source: a per-config load check, a load reporting through BidResultListener,
 * and destroy.
 */
package com.galvobex.internal

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.galvobex.adConfigs.BaseAdConfig

interface BidClient{
    fun canLoad(adConfig: BaseAdConfig):Boolean;
    fun loadAd(adRequest: AdManagerAdRequest, adConfig: BaseAdConfig, targetingCollector: BidResultListener)
    fun destroy()
}
