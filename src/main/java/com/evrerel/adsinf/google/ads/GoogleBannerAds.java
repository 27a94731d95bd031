/*
 * Holds the Google Ad Manager banner settings that BannerAds.Builder fills in, and creates the
 * AdManagerAdView with a DfpAdsUtilAdListener attached. createAdView copies the shared
 * placeholder, tracker and UI event listener into that ad listener. When a load fails, or a loaded
 * ad turns out narrower than every requested size, the ad listener asks AdUiEventsListener to
 * remove the spinner and show the placeholder. BannerAds.removeAdViews calls destroyAdView when it
 * tears down the view tree.
 */
package com.evrerel.adsinf.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.evrerel.adsinf.AdRequestTargets;
import com.evrerel.adsinf.AdUiEventsListener;
import com.evrerel.adsinf.BannerAds;
import com.evrerel.adsinf.tracking.IAdTracker;

public class GoogleBannerAds {

    public String adUnitId;

    public AdSize adSize;

    public AdSize[] adSizes;

    public AdRequestTargets targets;

    public ImageView placeholderView;

    public IAdTracker tracker;

    public AdUiEventsListener uiEventsListener;

    public Context context;

    /**
     * Medium rectangle (300x250 dp). The builder uses it when no dimensions were given.
     */
    public static final AdSize defaultAdSize = AdSize.MEDIUM_RECTANGLE;

    public GoogleBannerAds() {
    }

    /**
     * Returns true only for an AdManagerAdView, after destroying it, so the caller knows to remove
     * the view. Any other view returns false and is left untouched.
     */
    public static boolean destroyAdView(View adView) {
        if (adView instanceof AdManagerAdView) {
            AdManagerAdView dfpAdView = (AdManagerAdView) adView;
            AdListener listener = dfpAdView.getAdListener();
            if (listener != null) {
                if (listener instanceof DfpAdsUtilAdListener) {
                    DfpAdsUtilAdListener adlistener = (DfpAdsUtilAdListener) listener;
                }
            }
            dfpAdView.destroy();
            return true;
        }
        return false;
    }

    public final AdManagerAdView createAdView() {
        String adUnitId = this.adUnitId;
        Context context = this.context;
        final AdManagerAdView adView;
        adView = new AdManagerAdView(context);
        adView.setAdUnitId(adUnitId);
        Integer.toString(adView.hashCode());
        ImageView placeholder = placeholderView;
        IAdTracker tracker = this.tracker;
        AdUiEventsListener uiEventsListener = this.uiEventsListener;
        DfpAdsUtilAdListener adListener = new DfpAdsUtilAdListener();
        adListener.context = context;
        adListener.adView = adView;
        adListener.placeholderView = placeholder;
        adListener.tracker = tracker;
        adListener.uiEventsListener = uiEventsListener;
        adView.setAdListener(adListener);
        // A single adSize takes precedence over the adSizes array. BannerAds.Builder leaves
        // exactly one of the two non-null.
        AdSize adSize = this.adSize;
        if (adSize != null) {
            adView.setAdSizes(adSize);
        } else {
            adView.setAdSizes(adSizes);
        }
        return adView;
    }

    public static class DfpAdsUtilAdListener extends AdListener {

        public AdManagerAdView adView;

        public AdUiEventsListener uiEventsListener;

        public ImageView placeholderView;

        public IAdTracker tracker;

        public Context context;

        public DfpAdsUtilAdListener() {
            super();
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public final void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError errorCode) {
            AdManagerAdView currentAdView = adView;
            AdUiEventsListener _uiEventsListener = uiEventsListener;
            errorCode.toString();
            errorCode.getCode();
            if (_uiEventsListener != null) {
                _uiEventsListener.removeLoadingSpinner(currentAdView);
            }
            if (_uiEventsListener != null) {
                _uiEventsListener.replaceAdContent(currentAdView, placeholderView);
            }
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public final void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public final void onAdLoaded() {
            AdUiEventsListener _uiEventsListener = uiEventsListener;
            AdManagerAdView currentAdView = adView;
            if (_uiEventsListener != null) {
                _uiEventsListener.removeLoadingSpinner(currentAdView);
            }
            // When both measured dimensions are zero, for instance because the view has not been
            // laid out yet, the width check is skipped and the ad is kept.
            final int adWidthPx = currentAdView.getMeasuredWidth();
            final int adHeightPx = currentAdView.getMeasuredHeight();
            if (adWidthPx != 0 || adHeightPx != 0) {
                float adWidthDp;
                final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Pixels are converted to dp and rounded up. For example, at density 3.0, 900 px
                // gives 300 dp, which fits a 300-wide size, while 890 px gives 297 dp, which does
                // not.
                adWidthDp = (float) Math.ceil(adWidthPx / displayMetrics.density);
                AdSize adSize = currentAdView.getAdSize();
                if (adSize != null) {
                    if (adWidthDp >= adSize.getWidth()) {
                        super.onAdLoaded();
                        return;
                    }
                } else {
                    // With no single size reported, the ad is kept if its width reaches at least
                    // one of the requested sizes.
                    AdSize[] adSizes = currentAdView.getAdSizes();
                    if (adSizes != null) {
                        for (AdSize size : adSizes) {
                            if (adWidthDp >= size.getWidth()) {
                                super.onAdLoaded();
                                return;
                            }
                        }
                    }
                }
                // the loaded ad is narrower than every requested size, show the placeholder instead
                if (_uiEventsListener != null) {
                    _uiEventsListener.replaceAdContent(currentAdView, placeholderView);
                }
            }
            // Reached both when the width check was skipped and after the placeholder swap, so
            // super.onAdLoaded runs in every case.
            super.onAdLoaded();
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
        }

    }

    public interface DfpAdClientDataManager extends BannerAds.AdClientDataManager {
    }
}
