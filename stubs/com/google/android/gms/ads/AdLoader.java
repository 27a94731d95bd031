// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// A load delivers one ad to the first kind of listener registered: custom format, native, banner
// view; a request carrying a Prebid banner bid (hb_format=banner) is served as a banner view.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    /**
     * Delivers one ad at once, choosing the kind by a fixed order of registered listeners; the
     * real AdLoader loads asynchronously and lets the ad server's response decide the format.
     */
    public void loadAd(AdManagerAdRequest request) {
        Builder b = builder;
        ResponseInfo info = new ResponseInfo(b.adUnitId);
        boolean prebidBanner = "banner".equals(request.getCustomTargeting().getString("hb_format"));
        if (prebidBanner && b.adViewListener != null) {
            loadAdView(request);
        } else if (!b.customFormats.isEmpty()) {
            Map.Entry<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> first = b.customFormats.entrySet().iterator().next();
            first.getValue().onCustomFormatAdLoaded(new NativeCustomFormatAd(first.getKey()));
        } else if (b.nativeListener != null) {
            b.nativeListener.onNativeAdLoaded(new NativeAd(info));
        } else if (b.adViewListener != null) {
            loadAdView(request);
        }
    }

    private void loadAdView(AdManagerAdRequest request) {
        AdManagerAdView view = new AdManagerAdView(builder.context);
        view.setAdUnitId(builder.adUnitId);
        view.setAdSizes(builder.adViewSizes);
        view.loadAd(request);
        builder.adViewListener.onAdManagerAdViewLoaded(view);
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> customFormats = new LinkedHashMap<>();
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private OnAdManagerAdViewLoadedListener adViewListener;
        private AdSize[] adViewSizes = new AdSize[0];

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /**
         * The listener is dropped, so no load, failure or click events reach it, unlike the real
         * builder.
         */
        public Builder withAdListener(AdListener listener) { return this; }

        /**
         * The click listener is ignored.
         */
        public Builder forCustomFormatAd(String formatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener loaded,
                                         NativeCustomFormatAd.OnCustomClickListener click) {
            customFormats.put(formatId, loaded);
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... sizes) {
            adViewListener = listener;
            adViewSizes = sizes;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
