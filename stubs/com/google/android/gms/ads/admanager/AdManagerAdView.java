// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// A load answers at once with a loaded ad and tells the listener; a request without an ad unit id
// fails as an invalid request (code 1). The view is as large as its ad size.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public final class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdManagerAdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes; }

    public AdSize[] getAdSizes() { return adSizes; }

    public void setAdSize(AdSize size) { adSizes = new AdSize[] {size}; }

    public AdSize getAdSize() { return adSizes.length == 0 ? null : adSizes[0]; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void loadAd(AdManagerAdRequest request) {
        if (destroyed) return;
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID", "com.google.android.gms.ads", null, null));
            return;
        }
        responseInfo = new ResponseInfo(adUnitId);
        if (adListener != null) adListener.onAdLoaded();
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        AdSize size = getAdSize();
        if (size == null) { super.onMeasure(widthSpec, heightSpec); return; }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.getWidth() * density), widthSpec),
            resolveSize(Math.round(size.getHeight() * density), heightSpec));
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { destroyed = true; }
}
