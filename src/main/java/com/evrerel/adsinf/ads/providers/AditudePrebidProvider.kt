package com.evrerel.adsinf.ads.providers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.banner.BannerAdLoader
import com.galvobex.AditudeWrapper
import com.galvobex.adTypes.BannerAd
import com.galvobex.enums.TudeInitializationStatus

/** The app's banner provider around the Aditude SDK. */
class AditudePrebidProvider {
    /** The banner last asked for by [requestBids]; BannerAdLoader stores it even when null. */
    var bannerAd: BannerAd? = null

    /**
     * Loads the banner of [slot] into [container] once the SDK is initialized; [onFailure] runs if it
     * fails to load. [context] is the activity that shows the container.
     */
    fun requestBids(context: Context, container: ViewGroup, slot: String, onFailure: Runnable) {
        AditudeWrapper.cmd(BannerAdLoader(this, context as Activity, slot, container, onFailure))
    }

    companion object {
        /** Set by the initialize completion (AditudeCallback mode 2) and by MainActivity. */
        @JvmStatic
        @Volatile
        var initializationStatus: TudeInitializationStatus? = null
    }
}
