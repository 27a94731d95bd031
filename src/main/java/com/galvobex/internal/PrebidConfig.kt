package com.galvobex.internal

/**
 * Mutable holder; timeouts and authToken stay null unless assigned.
 */
class PrebidConfig {
    var debugEnabled: Boolean = true
    var serverUrl: String = "https://auction-server.example/openrtb2/auction"
    var accountId: String = ""
    var readTimeout: Int? = null
    var connectTimeout: Int? = null
    var enabled: Boolean = true
    var authToken: String? = null
}
