// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads.admanager;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView view);
}
