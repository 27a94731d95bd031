/*
 * Exposes the SdkLogger held by SdkLogger.loggerLazy through a static getter.
 */
package com.galvobex.internal;

public final class TudeLoggerProvider {

    public static SdkLogger getLogger() {
        return SdkLogger.loggerLazy.getValue();
    }
}
