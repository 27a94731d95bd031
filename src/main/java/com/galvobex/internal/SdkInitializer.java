/*
 * A Function0 that, when invoked, constructs a GmaInitializer from the stored context and test
 * device id. It also passes a DispatchCallback in mode 1, so completion reaches the wrapper as a
 * kind-2 CallbackInvocation wrapping the stored callback.
 */
package com.galvobex.internal;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SdkInitializer implements Function0<Unit> {
    public final AditudeWrapperImpl wrapper;
    public final Context context;
    public final String testDeviceId;
    public final Function1 callback;

    public SdkInitializer(AditudeWrapperImpl wrapper, Context context, String testDeviceId, Function1 callback) {
        this.wrapper = wrapper;
        this.context = context;
        this.testDeviceId = testDeviceId;
        this.callback = callback;
    }

    /**
     * The new GmaInitializer is not kept; constructing it is the only work done here.
     */
    @Override
    public final Unit invoke() {
        // The scope and logger take their defaults.
        new GmaInitializer(this.context, this.testDeviceId, new DispatchCallback(this.wrapper, this.callback, 1));
        return Unit.INSTANCE;
    }
}
