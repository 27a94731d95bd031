package com.galvobex.internal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.NativeAdConfig
import com.galvobex.adTypes.BannerAd
import com.galvobex.adTypes.NativeAd
import com.galvobex.view.BannerAdView

internal class AdManager(
    private val logger: SdkLogger = TudeLoggerProvider.getLogger()
  ) : BannerAdFactory {

    // Banner ad management
    private var bannerConfigs: Map<String, BannerAdConfig> = mapOf()

    /**
     * None of these maps is read or written by the methods shown.
     */
    private var adSlotCache: Map<String, Any?> = mapOf()
    private var adSlotStates: Map<String, Any?> = mapOf()

    private var nativeConfigs: Map<String, NativeAdConfig> = mapOf()
    private var adSlotListeners: Map<String, Any?> = mapOf()
    private var adSlotTimers: Map<String, Any?> = mapOf()
    private var adSlotLoaders: Map<String, Any?> = mapOf()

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
            // Width always comes from the caller, while a null height keeps the configured one.
            // For example, width 320 with no height on a 50-high config gives 320x50.
            val config = baseConfig?.copy(
                width = adaptiveWidth,
                height = adaptiveHeight ?: baseConfig.height
            ) // make a copy to avoid mutation

            // Returns null when the slot has no banner config.
            return config?.let {
                logger.logDebug("Aditude Ad Manager", "Creating inline adaptive banner ad for slot: $adSlot")
                BannerAd(
                    context = context,
                    adConfig = it
                )
            }
        }

    /**
     * Each ad gets its own copy of the stored config, and unknown slots give null.
     */
    internal fun createNativeAd(adSlot: String): NativeAd? {
        return nativeConfigs[adSlot]?.let { base ->
            logger.logDebug("Aditude Ad Manager", "Creating Google native ad for slot: $adSlot")
            NativeAd(base.copy())
        }
    }

    // MARK: - Banner Ad View Management

    fun getBannerAdView(activity: Activity, adSlot: String): BannerAdView? {
        logger.logDebug("Aditude Ad Manager", "Getting banner ad view for slot: $adSlot")

        val adConfig = getBannerAdConfig(adSlot) ?: return null
        // The view is found by an id derived from the slot string. The result is null when there
        // is no config, no id, or no matching view in the layout.
        val viewId = ViewUtil.buildViewIdFromString(adConfig.slot)

        val view = if (viewId != null) {
            activity.findViewById<BannerAdView>(viewId)
        } else {
            null
        }

        if (view != null) {
            // The ad is built with the activity as its context.
            view.createBannerAd(
                context = activity,
                adSetup = adConfig
            )
        }

        return view
    }

    fun getDialogBannerAdView(dialog: Dialog, adSlot: String): BannerAdView? {
        logger.logDebug("Aditude Ad Manager", "Getting banner ad view for dialog slot: $adSlot")

        val adConfig = getBannerAdConfig(adSlot) ?: return null
        val viewId = ViewUtil.buildViewIdFromString(adConfig.slot)

        val view = if (viewId != null) {
            dialog.findViewById<BannerAdView>(viewId)
        } else {
            null
        }

        if (view != null) {
            val context = dialog.context
            // The ad is built with the dialog's context rather than an activity.
            view.createBannerAd(
                context = context,
                adSetup = adConfig
            )
        }

        return view
        }

    // MARK: - Helper Methods

    fun getBannerAdConfig(adSlot: String): BannerAdConfig? {
        // Callers get a copy, so changes they make never reach the stored configs.
        val base = bannerConfigs[adSlot].takeIf { it != null }
            ?: run {
                logger.logInfo("Aditude Ad Manager", "Could not find banner ad config for slot: $adSlot")
                null
            }
        return base?.copy()
        }


  }
