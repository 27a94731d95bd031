package com.evrerel.adsinf.ads

import com.evrerel.adsinf.ads.providers.AditudePrebidProvider

/** Holds the app's header-bidding provider; MainActivity sets it before Aditude is initialized. */
object PrebidService {
    @JvmStatic
    var provider: AditudePrebidProvider? = null
}
