package com.quadator.connatixplayersdk.external

/**
 * Hears the error the page logs while the setAutoQuality call runs.
 */
fun interface SetAutoQualityListener {
    fun onError(message: String)
}
