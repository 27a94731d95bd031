package app.storage

import com.vwo.models.Settings

/**
 * The A/B testing client: the settings it tracks events under, and the log parameters of its
 * trackEvent call.
 */
class VwoClient(var settings: Settings?) {
    companion object {
        /** Parameters of the "API_CALLED" log line. */
        fun apiCalledParams(): Map<String, String> = mapOf("apiName" to "trackEvent")

        /** A fresh map for the details of an "API_THROW_ERROR" log line. */
        fun errorDetails(): HashMap<String, String> = HashMap()
    }
}
