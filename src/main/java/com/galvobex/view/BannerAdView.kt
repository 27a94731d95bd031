/*
 * Hosts a banner ad inside a RelativeLayout and forwards lifecycle calls to it. The slot can come
 * from an XML attribute and also sets the view id. The ad is created once through createBannerAd,
 * then load places its view as the only child. Every operation is skipped when no ad exists or
 * after destroy, and attaching to or detaching from a window resumes or pauses the ad.
 */
package com.galvobex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adTypes.BannerAd
import com.galvobex.internal.LogHelper
import com.galvobex.internal.SdkLogger
import com.galvobex.internal.TudeLoggerProvider
import com.galvobex.internal.ViewUtil

class BannerAdView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    
    /**
     * Stays null until createBannerAd runs and is not cleared by destroy; the destroyed flag is
     * what stops further use.
     */
    private var bannerAd: BannerAd? = null
    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in order, so moving
     * this line below init would reset the slot read from XML back to null.
     */
    private var adSlot: String? = null
    private var destroyed = false
    /**
     * Must also come before init, because setAdSlot logs through it while init runs.
     */
    private val logger: SdkLogger = TudeLoggerProvider.getLogger()
    
    init {
        attrs?.let {
            for (i in 0 until attrs.attributeCount) {
                when (attrs.getAttributeName(i)) {
                    "adSlot" -> {
                        setAdSlot(attrs.getAttributeValue(i))
                        logger.logDebug(TAG, "Found adSlot: $adSlot")
                    }
                }
            }
        }
    }
    
    internal fun createBannerAd(context: Context, config: BannerAdConfig) {
        // A second call is ignored, so a later config never replaces the first ad.
        if (bannerAd == null && !destroyed) {
            bannerAd = BannerAd(context, config)
        }
    }
    
    /**
     * Explicitly destroys the banner ad and clears this view.
     * Calls after the first one do nothing.
     */
    fun destroy() {
        if (!destroyed) {
            logger.logDebug(TAG, "Explicitly destroying banner ad view for slot: $adSlot")
            bannerAd?.destroy()
            adSlot = null
            
            // Clean up view
            removeAllViews()
            
            // Mark as destroyed
            destroyed = true
            
            logger.logDebug(TAG, "Banner ad view destruction completed")
        }
    }
    
    fun getAdDimensions(): Pair<Int, Int>? {
        return if (bannerAd != null && !destroyed) {
            val adWidth = bannerAd!!.adWidth
            val adHeight = bannerAd!!.adHeight
            // Zero or negative sizes mean no usable dimensions: 320 by 50 yields (320, 50), while
            // 0 by 50 yields null.
            if (adWidth > 0 && adHeight > 0) {
                adWidth to adHeight
            } else {
                null
            }
        } else {
            null
        }
    }
    
    fun getAdSlot(): String? {
        return adSlot
    }
    
    fun getAdType(): String? {
        return if (bannerAd != null && !destroyed) {
            bannerAd!!.adType
        } else {
            null
        }
    }
    
    fun getBannerAd(): BannerAd {
        // Throws NullPointerException if createBannerAd has not run.
        return bannerAd!!
    }
    
    fun load() {
        if (bannerAd != null && !destroyed) {
            bannerAd!!.load()
            // Old children are removed before the ad view is added; if adView is null the layout
            // is left empty.
            removeAllViews()
            bannerAd!!.adView?.let { adView ->
                addView(adView)
            }
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume ads when attached to window
        if (bannerAd != null && !destroyed) {
            bannerAd!!.resume()
            LogHelper.checkNotNullMessage(logger, TAG, "Resumed banner ad and custom refresh timer due to window attachment")
            logger.delegate.debug(TAG, "Resumed banner ad and custom refresh timer due to window attachment")
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pause ads when detached from window
        if (bannerAd != null && !destroyed) {
            bannerAd!!.pause()
            LogHelper.checkNotNullMessage(logger, TAG, "Paused banner ad and custom refresh timer due to window detachment")
            logger.delegate.debug(TAG, "Paused banner ad and custom refresh timer due to window detachment")
        }
    }
    
    fun pause() {
        if (bannerAd != null && !destroyed) {
            bannerAd!!.pause()
            LogHelper.checkNotNullMessage(logger, TAG, "Manually paused banner ad and custom refresh timer")
            logger.delegate.debug(TAG, "Manually paused banner ad and custom refresh timer")
        }
    }
    
    fun preload(onPreload: () -> Unit = {}) {
        if (bannerAd != null && !destroyed) {
            // When the guard fails, onPreload is never invoked.
            bannerAd!!.preload(onPreload)
        }
    }
    
    fun resume() {
        if (bannerAd != null && !destroyed) {
            bannerAd!!.resume()
            LogHelper.checkNotNullMessage(logger, TAG, "Manually resumed banner ad and custom refresh timer")
            logger.delegate.debug(TAG, "Manually resumed banner ad and custom refresh timer")
        }
    }
    
    fun setAdSlot(adSlot: String?) {
        this.adSlot = adSlot
        adSlot?.let {
            // A null slot or an id that cannot be built leaves the existing view id unchanged,
            // while the slot string is still stored.
            ViewUtil.buildViewIdFromString(adSlot)?.let { id: Int ->
                setId(id)
                logger.logDebug(TAG, "Built view id: $id from adSlot: $adSlot")
            }
        }
    }
    
    companion object {
        private const val TAG = "Aditude Banner Ad View"
    }
}
