/*
 * Reacts to the Google Mobile Ads SDK finishing its initialization. It logs that initialization is
 * complete, then builds a list of each adapter's name and initialization state and logs that list.
 * Finally it launches the stored callback in the initializer's coroutine scope. It reads both the
 * logger and the scope from the GmaInitializer it was given, so those must already be set when the
 * SDK calls back.
 */
package com.galvobex.internal;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final GmaInitializer initializer;
    public final Function0 onComplete;

    public AdMobInitListener(GmaInitializer initializer, Function0 onComplete) {
        this.initializer = initializer;
        this.onComplete = onComplete;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        this.initializer.logger.logDebug("Aditude GMA", "Google Mobile Ads SDK initialization complete.");
        StringBuilder builder = new StringBuilder();
        // Each adapter adds one line of the form "name: STATE". For example, one adapter named x
        // logs "Ad networks: \nx: READY", and an empty map logs just "Ad networks: ".
        for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
            builder.append("\n");
            builder.append(entry.getKey());
            builder.append(": ");
            builder.append(entry.getValue().getInitializationState().name());
        }
        this.initializer.logger.logDebug("Aditude GMA", "Ad networks: " + builder.toString());
        CoroutineScope scope = this.initializer.scope;
        // Run the completion callback on the main dispatcher
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, SdkInitSuspendLambdaKt.callbackBlock(this.onComplete));
    }
}
