/*
 * Contract for building an inline banner sized to a width, with an optional height.
 */
package com.galvobex.internal

import android.content.Context
import com.galvobex.adTypes.BannerAd

interface BannerAdFactory : Marker {
    fun createInlineAdaptiveBannerAd(
        context: Context,
        adSlot: String,
        adaptiveWidth: Int,
        adaptiveHeight: Int? = null
    ): BannerAd?
}
