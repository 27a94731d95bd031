package com.galvobex.internal

/**
 * Mutable holder; timeouts, store URL and account id stay null unless assigned.
 */
class PrebidConfig {
    var shareGeoLocation: Boolean = true
    var serverUrl: String = "https://auction-server.example/openrtb2/auction"
    var storeUrl: String? = null
    var creativeFactoryTimeoutPreRenderContent: Int? = null
    var creativeFactoryTimeout: Int? = null
    var enabled: Boolean = true
    var accountId: String? = null
}
