package com.galvobex.internal;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred task whose only work is constructing a GmaInitializer, with a mode-1 DispatchCallback
 * wrapping the caller's callback.
 */
public final class SdkInitializer implements Function0<Unit> {
    public final AditudeWrapperImpl wrapper;
    public final Context context;
    public final String identifier;
    public final Function1 callback;

    public SdkInitializer(AditudeWrapperImpl aditudeWrapperImpl, Context context, String str, Function1 function1) {
        this.wrapper = aditudeWrapperImpl;
        this.context = context;
        this.identifier = str;
        this.callback = function1;
    }

    @Override
    public final Unit invoke() {
        // The scope and logger take their defaults.
        new GmaInitializer(this.context, this.identifier, new DispatchCallback(this.wrapper, this.callback, 1));
        return Unit.INSTANCE;
    }
}
