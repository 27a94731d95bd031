// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// Initialization has no adapters to start, so it completes at once with an empty adapter map.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    /** The stand-in's own version; it claims no release of the real SDK. */
    public static VersionInfo getVersion() { return new VersionInfo(0, 0, 0); }
}
