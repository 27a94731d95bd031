/*
 * Loads Ad Manager banners into a caller's container, and shows a placeholder image instead when
 * the device is offline, the bid callback skips the load, the load fails, or the banner renders
 * narrower than its requested size. sendBannerAdRequest adds the ad view and an optional spinner
 * to the container and asks AditudePrebidProvider for bids. Only in the bid callback does it build
 * the request and attach a DfpAdListener. The spinner is stored as a tag on the container, so
 * removeSpinner can find it later from the listener. showFallbackImage empties the container
 * before adding the image, which removes the ad view and the spinner too.
 */
package com.dorbeza.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R;
import com.ixtania.android_google_analytics.AnalyticsUtils;
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider;
import com.evrerel.adsinf.util.ReachabilityUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BannerAdUtil {
  private static final String TAG = "BannerAdUtil";

  /**
   * Receives the banner's load callbacks and swaps in the placeholder when the load fails or the
   * rendered width is too small.
   */
  public static class DfpAdListener extends AdListener {

    /**
     * Weak references, so a pending callback does not keep the container or the ad view alive
     * after the screen drops them.
     */
    public final WeakReference<ViewGroup> groupRef;
    public final WeakReference<AdManagerAdView> viewRef;
    public final int placeholderResId;

    public DfpAdListener(ViewGroup group, AdManagerAdView dfpAdView, int placeholderResId) {
      super();
      this.groupRef = new WeakReference<>(group);
      this.viewRef = new WeakReference<>(dfpAdView);
      this.placeholderResId = placeholderResId;
    }

    @Override
    public final void onAdClosed() {
      super.onAdClosed();
      Log.e(TAG, "onAdClosed");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
      super.onAdFailedToLoad(error);
      String error_string;
      // Only errors from the Mobile Ads SDK domain get a name. For example, code 3 becomes
      // "NO_FILL", SDK code 7 becomes "UNKNOWN_GAD_ERROR_7", and code 7 from any other domain
      // becomes "UNKNOWN_ERROR_7".
      if ("com.google.android.gms.ads".equals(error.getDomain())) {
        switch (error.getCode()) {
        case 0:
          error_string = "INTERNAL_ERROR";
          break;
        case 1:
          error_string = "INVALID_REQUEST";
          break;
        case 2:
          error_string = "NETWORK_ERROR";
          break;
        case 3:
          error_string = "NO_FILL";
          break;
        case 512:
          error_string = "MAX_CONTENT_URL_LENGTH";
          break;
        case 8:
          error_string = "APPLICATION_IDENTIFIER_MISSING";
          break;
        case 9:
          error_string = "MEDIATION_NO_FILL";
          break;
        case 10:
          error_string = "ERROR_CODE_REQUEST_ID_MISMATCH";
          break;
        case 11:
          error_string = "RECEIVED_INVALID_AD_STRING";
          break;
        default:
          error_string = "UNKNOWN_GAD_ERROR_" + error.getCode();
          break;
        }

      } else {
        error_string = "UNKNOWN_ERROR_" + error.getCode();
      }

      ViewGroup group = groupRef.get();
      // A container that has been collected left the screen: there is nothing to report from or
      // to show the placeholder in.
      if (group == null) {
        return;
      }
      // The error name is sent as the label of a "MobileAdError" analytics event before the
      // container switches to the placeholder.
      AnalyticsUtils analytics = new AnalyticsUtils(group.getContext());
      analytics.trackEvent("MobileAdError", error_string);
      Log.e(TAG, "onAdFailedToLoad: " + error);
      removeSpinner(group);
      showFallbackImage(group, placeholderResId);
    }

    @Override
    public final void onAdImpression() {
      super.onAdImpression();
      Log.e(TAG, "onAdImpression");
    }

    @Override
    public final void onAdLoaded() {
      super.onAdLoaded();
      Log.e(TAG, "onAdLoaded");
      ViewGroup group = groupRef.get();
      // An empty container is skipped, because the placeholder has already replaced its views or
      // nothing was ever added.
      if (group != null && group.getChildCount() > 0) {
        // remove the spinner
        removeSpinner(group);

        // Show the fallback image (if any) when the rendered banner is narrower
        // than every requested ad size.
        AdManagerAdView view = viewRef.get();
        if (view != null) {
          Context context = group.getContext();
          int width = view.getWidth();
          int height = view.getHeight();
          boolean isTooTall = false;
          // A view that reports 0 by 0 has not been measured yet, so isTooTall stays false and the
          // banner is kept.
          if (!(width == 0 && height == 0)) {
            DisplayMetrics disp = context.getResources().getDisplayMetrics();
            // Pixels are converted to dp and rounded up before the comparison. For example, 598 px
            // at density 2.0 is 299 dp, which is below a 300-wide size and triggers the
            // placeholder, while 601 px gives 301 dp and keeps the banner.
            float width_dip = (float)Math.ceil(width / disp.density);
            float height_dip = (float)Math.ceil(height / disp.density);

            if (view.getAdSize() != null) {
              isTooTall = width_dip < view.getAdSize().getWidth();
            } else {
              // With several sizes set, the banner is kept if it is at least as wide as any one of
              // them. A null size array leaves isTooTall true.
              isTooTall = true;
              AdSize[] sizes = view.getAdSizes();
              if (sizes != null) {
                for (AdSize size : sizes) {
                  if (width_dip >= size.getWidth()) {
                    isTooTall = false;
                    break;
                  }
                }

              }

            }
          }

          if (isTooTall) {
            showFallbackImage(group, placeholderResId);
          }
        }
      }
    }

    @Override
    public final void onAdOpened() {
      super.onAdOpened();
      Log.e(TAG, "onAdOpened");
    }

    @Override
    public final void onAdClicked() {
      super.onAdClicked();
      Log.e(TAG, "onAdClicked");
    }
  }

  /**
   * Synchronized on the class, so concurrent calls add their views and start their bid requests
   * one at a time. Calls with a null context, a null ad unit, a null container, or a non-positive
   * size throw IllegalArgumentException. A null slot is passed through unchanged.
   */
  public static synchronized void sendBannerAdRequest(
    final Context context, final int width, final int height,
    final String slot, final String adUnitId, final Map<String, String> targeting,
    final String contentUrl, final ViewGroup group, final boolean overrideSpinner,
    final int placeholderResId, final boolean isFallbackEnabled, boolean useSampleAdUnits) {
    if (context == null || width <= 0 || height <= 0 || adUnitId == null || group == null) {
      throw new IllegalArgumentException("Unexpected value passed to sendBannerAdRequest method!");
    } else {
      // When offline, no ad view is added and no bids are requested; the placeholder is shown at
      // once.
      if (!ReachabilityUtil.isNetworkAvailable(context)) {
        showFallbackImage(group, placeholderResId);
      } else {
        final String slotUuid;
        final String adUnit;
        // Sample mode replaces both the slot and the ad unit with values from resources and
        // ignores the caller's values.
        if (useSampleAdUnits) {
          slotUuid = context.getString(R.string.a9_sample_slotUuid);
          adUnit = context.getString(R.string.a9_sample_adUnitId);
        } else {
          slotUuid = slot;
          adUnit = adUnitId;
        }

        final AdManagerAdView view = new AdManagerAdView(context);
        view.setAdUnitId(adUnit);
        view.setAdSizes(new com.google.android.gms.ads.AdSize(width, height));
        // The ad view is added before the spinner, so the spinner is drawn on top of it until it
        // is removed.
        group.addView(view);
        // The spinner is shown unless the caller overrides it; the bid request and the ad load
        // happen either way.
        if (!overrideSpinner) {
          ProgressBar progressBar = new ProgressBar(group.getContext(), null, android.R.attr.progressBarStyleSmall);
          progressBar.setIndeterminate(true);
          FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
          lp.gravity = Gravity.CENTER;
          progressBar.setLayoutParams(lp);
          // The tag is how removeSpinner finds this spinner later. A container without the tag is
          // left unchanged there.
          group.setTag(R.id.progress_spinner_bar, progressBar);
          group.addView(progressBar);
        }

        (new AditudePrebidProvider()).requestBids(context, group, slotUuid, new Runnable() {
          public final void run() {
            // The load runs only if fallback is enabled and the ad view is still attached. If
            // showFallbackImage or clearAd removed it while bids were pending, the else branch
            // shows the placeholder instead.
            if (isFallbackEnabled && view.getParent() != null) {
              AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

              if (targeting != null) {
                for (Map.Entry<String, String> entry : targeting.entrySet())
                  builder.addCustomTargeting(entry.getKey(), entry.getValue());
              }
              // A content URL longer than 512 characters is dropped, and the request goes out
              // without one rather than failing.
              if (!TextUtils.isEmpty(contentUrl) && contentUrl.length() <= 512) {
                builder.setContentUrl(contentUrl);
              }

              AdManagerAdRequest adRequest = builder.build();

              // The listener is set before loadAd, so every callback from this load reaches it.
              view.setAdListener(new DfpAdListener(group, view, placeholderResId));
              view.loadAd(adRequest);
            } else {
              Log.e(TAG, "onAdFailedToLoad ");
              BannerAdUtil.removeSpinner(group);
              showFallbackImage(group, placeholderResId);
            }
          }
        });
      }
    }
  }

  /**
   * The container must be non-null, because getTag is called on it directly.
   */
  public static void removeSpinner(ViewGroup group) {
    ProgressBar progressBar = (ProgressBar) group.getTag(R.id.progress_spinner_bar);
    if (progressBar != null)
      group.removeView(progressBar);
  }

  /**
   * A null container is ignored. All children, including the ad view and the spinner, are removed
   * before the image is added.
   */
  public static void showFallbackImage(ViewGroup group, int placeholderResId) {
    if (group != null) {
      if (group.getChildCount() > 0) {
        group.removeAllViews();
      }

      Context context = group.getContext();
      ImageView img = new ImageView(context);
      // A placeholder id of 0 or less selects the default big-box drawable.
      img.setImageResource(placeholderResId <= 0 ? R.drawable.bigbox_ad_background_bitmap : placeholderResId);
      img.setScaleType(ImageView.ScaleType.CENTER_CROP);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.CENTER;
      img.setLayoutParams(lp);
      group.addView(img);
    }
  }


}
