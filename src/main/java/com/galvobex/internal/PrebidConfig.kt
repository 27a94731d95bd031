package com.galvobex.internal

/**
 * Mutable holder; timeouts, store URL and account id stay null unless assigned.
 */
class PrebidConfig {
    var shareGeoLocation: Boolean = true
    // The system property points Prebid at another auction server (the stand-in in runs and tests);
    // the config's prebid.host replaces either.
    var serverUrl: String = System.getProperty(ConfigManager.PREBID_URL_PROPERTY) ?: "https://auction-server.example/openrtb2/auction"
    var storeUrl: String? = null
    var creativeFactoryTimeoutPreRenderContent: Int? = null
    var creativeFactoryTimeout: Int? = null
    var enabled: Boolean = true
    var accountId: String? = null
}
