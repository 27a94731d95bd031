package com.evrerel.adsinf

/** The ads section of the app's config. */
class AdsConfig {
    var enabled: Boolean = false
    var adUnitId: String? = null
}
