// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final ResponseInfo responseInfo;

    public NativeAd(ResponseInfo responseInfo) { this.responseInfo = responseInfo; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
