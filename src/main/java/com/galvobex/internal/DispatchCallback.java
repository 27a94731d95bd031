/*
 * Adapts a Function1 callback into a no-argument Function0 that hands the wrapper a
 * CallbackInvocation built from that callback. The mode chosen at construction fixes the
 * invocation's kind: mode 0 gives kind 1, and any other mode gives kind 2.
 */
package com.galvobex.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchCallback implements Function0<Unit> {
    public final int mode;
    public final AditudeWrapperImpl wrapper;
    public final Function1 callback;

    public DispatchCallback(AditudeWrapperImpl wrapper, Function1 callback, int mode) {
        this.mode = mode;
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                this.wrapper.completeInitialization(new CallbackInvocation(this.callback, 1));
                break;
            // Every mode other than 0 lands here, including the 1 that SdkInitializer passes.
            default:
                this.wrapper.completeInitialization(new CallbackInvocation(this.callback, 2));
                break;
        }
        return Unit.INSTANCE;
    }
}
