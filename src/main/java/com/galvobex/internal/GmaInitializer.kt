/*
 * Starts the Google Mobile Ads SDK when constructed. An optional test device id is registered
 * first. Initialization is then launched on the given coroutine scope, which defaults to IO, and
 * the callback is passed to AdMobInitListener.
 */
package com.galvobex.internal

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GmaInitializer @JvmOverloads constructor(
    context: Context,
    testDeviceId: String?,
    onInitializationComplete: () -> Unit,
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    @JvmField val logger: SdkLogger = TudeLoggerProvider.getLogger()
) {

    companion object {

    }

    init {
        logger.debug("Aditude GMA", "Initializing Google Mobile Ads SDK")
        
        // Registered before initialize, so the test device setting is already in place when
        // initialization runs.
        testDeviceId?.let { 
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder().setTestDeviceIds(listOf(it)).build())
        }

        // The constructor returns before initialization finishes.
        scope.launch {
            MobileAds.initialize(context, AdMobInitListener(this@GmaInitializer, onInitializationComplete))
        }
    }


}
