/*
 * Keeps ad configurations per slot, keyed by slot name, and uses them to build banner and native
 * ad objects or to fill banner views already in a layout. The config maps start empty and are
 * replaced as a whole from outside. All banner paths read through getBannerAdConfig, which returns
 * a copy of the stored config, and native creation also copies, so changes to a returned config
 * never reach the maps. A slot with no config gives null from every creator and view getter.
 */
package com.galvobex.internal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.InStreamVideoAdConfig
import com.galvobex.adConfigs.InterstitialAdConfig
import com.galvobex.adConfigs.NativeAdConfig
import com.galvobex.adConfigs.RewardedVideoAdConfig
import com.galvobex.adTypes.BannerAd
import com.galvobex.adTypes.NativeAd
import com.galvobex.view.BannerAdView

internal class AdManager(
    internal val logger: SdkLogger = TudeLoggerProvider.getLogger()
  ) : BannerAdFactory {

    // Banner ad management
    internal var bannerConfigs: Map<String, BannerAdConfig> = mapOf()

    /**
     * Slot configs of the other ad types, filled by ConfigResultHandler and read by
     * AditudeWrapperImpl's getters: display interstitials, native ("native") ads, Google native
     * ads, video interstitials, rewarded and in-stream video ads.
     */
    internal var interstitialConfigs: Map<String, InterstitialAdConfig> = mapOf()
    internal var multiFormatConfigs: Map<String, NativeAdConfig> = mapOf()

    internal var nativeConfigs: Map<String, NativeAdConfig> = mapOf()
    internal var fallbackInterstitialConfigs: Map<String, InterstitialAdConfig> = mapOf()
    internal var rewardedVideoConfigs: Map<String, RewardedVideoAdConfig> = mapOf()
    internal var inStreamVideoConfigs: Map<String, InStreamVideoAdConfig> = mapOf()

    companion object {

    }

    
    // MARK: - Banner Ad Factory
    
            override fun createInlineAdaptiveBannerAd(
            context: Context,
            adSlot: String,
            adaptiveWidth: Int,
            adaptiveHeight: Int?
        ): BannerAd? {
            val baseConfig = getBannerAdConfig(adSlot)
            // The stored width is always replaced and the stored height only when one is given: a
            // 320x50 config with adaptiveWidth 360 and adaptiveHeight null becomes 360x50, and
            // with adaptiveHeight 90 it becomes 360x90.
            val config = baseConfig?.copy(
                width = adaptiveWidth,
                height = adaptiveHeight ?: baseConfig.height
            ) // make a copy to avoid mutation

            // Null when the slot has no banner config; otherwise a BannerAd is built from the
            // resized copy.
            return config?.let {
                logger.logDebug("Aditude Ad Manager", "Creating inline adaptive banner ad for slot: $adSlot")
                BannerAd(
                    context = context,
                    config = it
                )
            }
        }

    internal fun createNativeAd(adSlot: String): NativeAd? {
        // Reads nativeConfigs only, and a missing slot returns null without logging.
        return nativeConfigs[adSlot]?.let { base ->
            logger.logDebug("Aditude Ad Manager", "Creating Google native ad for slot: $adSlot")
            NativeAd(base.copy())
        }
    }

    // MARK: - Banner Ad View Management

    fun getBannerAdView(activity: Activity, adSlot: String): BannerAdView? {
        logger.logDebug("Aditude Ad Manager", "Getting banner ad view for slot: $adSlot")

        val adConfig = getBannerAdConfig(adSlot) ?: return null
        // The view id is built from the config's slot field rather than the adSlot argument; if no
        // id can be built, the lookup is skipped and null is returned.
        val viewId = ViewUtil.buildViewIdFromString(adConfig.slot)

        val view = if (viewId != null) {
            activity.findViewById<BannerAdView>(viewId)
        } else {
            null
        }

        // The banner is created only when the layout holds a view with that id; a null from
        // findViewById is passed back to the caller unchanged.
        if (view != null) {
            view.createBannerAd(
                context = activity,
                config = adConfig
            )
        }

        return view
    }

    fun getDialogBannerAdView(dialog: Dialog, adSlot: String): BannerAdView? {
        logger.logDebug("Aditude Ad Manager", "Getting banner ad view for dialog slot: $adSlot")

        val adConfig = getBannerAdConfig(adSlot) ?: return null
        val viewId = ViewUtil.buildViewIdFromString(adConfig.slot)

        // Same steps as getBannerAdView, but the search runs over the dialog's views and the ad is
        // created with the dialog's context.
        val view = if (viewId != null) {
            dialog.findViewById<BannerAdView>(viewId)
        } else {
            null
        }

        if (view != null) {
            view.createBannerAd(
                context = dialog.context,
                config = adConfig
            )
        }

        return view
        }

    // MARK: - Helper Methods

    fun getBannerAdConfig(adSlot: String): BannerAdConfig? {
        // A missing slot is logged at info level and produces null, which each banner caller
        // treats as no ad.
        val base = bannerConfigs[adSlot].takeIf { it != null }
            ?: run {
                logger.logInfo("Aditude Ad Manager", "Could not find banner ad config for slot: $adSlot")
                null
            }
        return base?.copy()
        }


  }
