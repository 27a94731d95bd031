package com.galvobex.internal

/**
 * The Amazon bidding settings. Starts with bidding and logging off, geolocation shared, and an
 * empty app id.
 */
internal class AmazonConfig {
    var enabled = false
    var loggingEnabled = false
    var appId = ""
    var shareGeoLocation = true
}
