package com.evrerel.adsinf

import android.content.Context

object AdsUtil {
    /** The sizes configured for slot [position], if any. */
    @JvmStatic
    fun getAdDimensions(position: Int, sizes: List<List<AdDimension>>?): List<AdDimension>? = sizes?.getOrNull(position)

    /** Slot [position] shows an ad when it has sizes configured. */
    @JvmStatic
    fun shouldShowAd(context: Context, position: Int, sizes: List<List<AdDimension>>?) = !getAdDimensions(position, sizes).isNullOrEmpty()
}
