package app.storage

import android.content.Context
import java.lang.ref.WeakReference

/**
 * What the SDK's storage reads from: the application context and the gateway response cache, set
 * when the SDK starts.
 */
object CacheHolder {
    var contextHolder: WeakReference<Context> = WeakReference(null)
    var gatewayResponseCache: GatewayResponseCache? = null
}
