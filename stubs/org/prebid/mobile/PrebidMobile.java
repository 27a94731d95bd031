// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
// Holds the SDK-wide settings that ad units' auctions use (AdUnit.fetchDemand); initializing
// reaches no server and reports success on the main thread.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public final class PrebidMobile {
    static String accountId = "";
    static String serverUrl;
    static int timeoutMillis = 2000;
    private static boolean shareGeoLocation;
    private static int creativeFactoryTimeout = 6000;
    private static int creativeFactoryTimeoutPreRenderContent = 30000;
    static Map<String, String> customHeaders = new HashMap<>();
    static PrebidEventDelegate eventDelegate;
    private static volatile boolean sdkInitialized;

    private PrebidMobile() {}

    public static void setPrebidServerAccountId(String id) { accountId = id; }

    public static void setTimeoutMillis(int millis) { timeoutMillis = millis; }

    public static void setShareGeoLocation(boolean share) { shareGeoLocation = share; }

    public static boolean isShareGeoLocation() { return shareGeoLocation; }

    public static void setCreativeFactoryTimeout(int millis) { creativeFactoryTimeout = millis; }

    public static void setCreativeFactoryTimeoutPreRenderContent(int millis) { creativeFactoryTimeoutPreRenderContent = millis; }

    public static void setCustomHeaders(Map<String, String> headers) { customHeaders = headers; }

    public static void setEventDelegate(PrebidEventDelegate delegate) { eventDelegate = delegate; }

    /** The stand-in works beside any version of the Google Mobile Ads stand-in. */
    public static void checkGoogleMobileAdsCompatibility(String version) {}

    public static void initializeSdk(Context context, String serverUrl, SdkInitializationListener listener) {
        PrebidMobile.serverUrl = serverUrl;
        sdkInitialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(InitializationStatus.SUCCEEDED));
        }
    }

    public static boolean isSdkInitialized() { return sdkInitialized; }
}
