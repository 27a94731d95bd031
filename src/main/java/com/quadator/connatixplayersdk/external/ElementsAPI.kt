package com.quadator.connatixplayersdk.external

/**
 * What an Elements player adds to ConnatixPlayer.
 */
interface ElementsAPI {
    fun setAutoQuality(listener: SetAutoQualityListener?)
}
