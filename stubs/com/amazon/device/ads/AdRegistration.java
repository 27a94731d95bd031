// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static boolean useGeoLocation;
    private static boolean loggingEnabled;
    private final String appKey;

    private AdRegistration(String appKey) { this.appKey = appKey; }

    /** Registers the app key once; later calls return the first registration. */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) instance = new AdRegistration(appKey);
        return instance;
    }

    public static void useGeoLocation(boolean use) { useGeoLocation = use; }

    public static void enableLogging(boolean enable) { loggingEnabled = enable; }
}
