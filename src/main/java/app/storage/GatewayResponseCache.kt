/*
 * PrefsStore subclass naming the keys for a gateway response and its expiry.
 */
package app.storage

import android.content.Context

class GatewayResponseCache(context: Context) : PrefsStore(context)  {
    val responseKey = "gatewayResponseKey"
    val responseExpiryKey = "gatewayResponseExpiry"

}
