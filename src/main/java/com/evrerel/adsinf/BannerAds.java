/*
 * Builds Google Ad Manager banner ads, each inside an inflated label wrapper, and falls back to a
 * static placeholder image when there is no network or the ad cannot be shown. Builder.build works
 * out the ad unit path from string resources when none is given, turns the AdDimension list into
 * AdSize values, and sets up a GoogleBannerAds that shares one AdUiEventsImpl and one placeholder
 * with this object. loadAd then wraps the ad view, adds a spinner and sends a request built from
 * AdRequestTargets. wrapInLabel tags the ad view with its wrapper, and loadAd tags that wrapper
 * with the spinner. AdUiEventsImpl finds both through these tags, so they must be set before the
 * listener callbacks run.
 */
package com.evrerel.adsinf;

import util.CookieUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R;
import com.evrerel.adsinf.google.ads.GoogleBannerAds;
import com.evrerel.adsinf.tracking.IAdTracker;
import com.evrerel.adsinf.util.ReachabilityUtil;

import java.util.List;
import java.util.Map;

public class BannerAds {

    public int placeholderResId;
    public boolean showLabel;
    public Context context;
    /**
     * Raw list whose elements are cast to AdDimension, both in build and in wrapInLabel.
     */
    public List dimensions;
    public String adUnitPath;
    public GoogleBannerAds googleAds;
    public AdUiEventsListener uiEventsListener;
    public IAdTracker tracker;

    public enum AdProvider {
        Google
    }

    public static class Builder {
        public final Context context;
        public List dimensions;
        public String adUnitPath;
        public AdRequestTargets targets;
        public int placeholderResId;
        public boolean showLabel;
        public IAdTracker tracker;

        public Builder(Context context) {
            this.context = context;
        }

        public final BannerAds build() {
            final BannerAds bad = new BannerAds();
            AdUiEventsImpl uiEvents = new AdUiEventsImpl();
            bad.uiEventsListener = uiEvents;
            bad.context = context;
            bad.dimensions = dimensions;
            bad.adUnitPath = adUnitPath;
            bad.placeholderResId = placeholderResId;
            bad.tracker = tracker;
            bad.showLabel = showLabel;
            // Stays null when dimensions is null or empty, which later makes the ad fall back to
            // GoogleBannerAds.defaultAdSize.
            AdSize[] adSizeArr = null;
            //Check to see if an ad path is given by the developer. If not generate a path here.
            if (adUnitPath == null) {
                // An ad_unit_id resource that is not empty is used as is; only an empty one
                // triggers building the path from ad_key below.
                String path = context.getString(R.string.ad_unit_id);
                if (TextUtils.isEmpty(path)) {
                    //look up path by key
                    String dfpAdKey = context.getString(R.string.ad_key);
                    String rootPath;
                    if (context.getResources().getBoolean(R.bool.is_phone)) {
                        rootPath = context.getString(R.string.ad_key_mob_root_path);
                    } else {
                        rootPath = context.getString(R.string.ad_key_tab_root_path);
                    }
                    // For example, with an empty root path, the key "ipad2/home" becomes
                    // "androidtab/home". On a phone the later replace turns it into
                    // "android/home", giving "/<publisher id>/android/home".
                    if (dfpAdKey.startsWith("ipad2")) {
                        dfpAdKey = dfpAdKey.replace("ipad2", "androidtab");
                    }
                    //combine the device specific root path with the key unless the key already starts with it.
                    if (!TextUtils.isEmpty(rootPath) && !dfpAdKey.startsWith(rootPath)) {
                        dfpAdKey = CookieUtils.concat(rootPath, dfpAdKey);
                    }
                    // On phones every "androidtab" in the key becomes "android", so a tablet-style
                    // key still produces a phone path.
                    String devicePath = context.getResources().getBoolean(R.bool.is_phone)
                            ? dfpAdKey.replace("androidtab", "android") : dfpAdKey;
                    path = "/" +
                            context.getString(R.string.ad_publisher_id) + "/" + devicePath;
                }
                bad.adUnitPath = path;
            }
            String adUnitId = bad.adUnitPath;
            // This one placeholder instance is shared with the listener. replaceAdContent only
            // inserts it while it has no parent, because a View can sit in only one parent.
            ImageView placeholder = bad.createPlaceholder();
            GoogleBannerAds ads = new GoogleBannerAds();
            ads.context = context;
            ads.adUnitId = adUnitId;
            // Cleared so the dimension list decides the sizes. The check further down sets the
            // default size only when no sizes were built.
            ads.adSize = null;
            if (dimensions != null) {
                int numDimens = dimensions.size();
                if (numDimens > 0) {
                    adSizeArr = new AdSize[numDimens];
                    for (int i = 0; i < numDimens; i++) {
                        AdDimension dimension = (AdDimension) dimensions.get(i);
                        AdSize size = null;
                        if (dimension != null) {
                            size = new AdSize(dimension.getW(), dimension.getH());
                        }
                        adSizeArr[i] = size;
                    }
                }
            }
            ads.adSizes = adSizeArr;
            ads.targets = targets;
            ads.tracker = tracker;
            ads.placeholderView = placeholder;
            ads.uiEventsListener = uiEvents;
            if (ads.adSize == null && adSizeArr == null) {
                ads.adSize = GoogleBannerAds.defaultAdSize;
            }
            bad.googleAds = ads;
            return bad;
        }

    }

    /**
     * Callbacks that the ad listener invokes after a load succeeds or fails. They act on the
     * wrapper found through the R.id.ad_container tag that wrapInLabel set on the ad view.
     */
    public static class AdUiEventsImpl implements AdUiEventsListener {

        @Override
        public final void removeLoadingSpinner(View currentAdView) {
            Object adParent = currentAdView.getTag(R.id.ad_container);
            if (adParent instanceof ViewGroup) {
                ViewGroup adWrapper = (ViewGroup) adParent;
                // The spinner tag exists only if loadAd added a spinner. When it is missing, such
                // as for an offline placeholder, nothing is removed.
                ProgressBar spinner = (ProgressBar) adWrapper.getTag(R.id.progress_spinner_bar);
                if (spinner != null) {
                    adWrapper.removeView(spinner);
                }
            }
        }

        @Override
        public final void replaceAdContent(View currentAdView, ImageView placeHolder) {
            // removeAllViews clears both the failed ad view and any spinner left behind before the
            // placeholder goes in.
            if (placeHolder != null && placeHolder.getParent() == null) {
                Object adParent = currentAdView.getTag(R.id.ad_container);
                if (adParent instanceof ViewGroup) {
                    ViewGroup adWrapper = (ViewGroup) adParent;
                    adWrapper.removeAllViews();
                    adWrapper.addView(placeHolder);
                }
            }
        }
    }

    /**
     * Walks the tree recursively. Ad Manager views are destroyed and then removed, ImageViews such
     * as placeholders are removed, and other ViewGroups such as label wrappers are searched. All
     * other views stay in place.
     */
    public static void removeAdViews(ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }
        int childCount = adContainer.getChildCount();
        if (childCount <= 0) {
            return;
        }

        // From the last child back, so a removal does not shift the children still to come.
        for (int i = childCount - 1; i >= 0; i--) {
            View childView = adContainer.getChildAt(i);
            if (childView == null) {
                continue;
            }
            //Call appropriate destroy functions depending on who's ad creation wrapper is used.
            if (GoogleBannerAds.destroyAdView(childView)) {
                adContainer.removeView(childView);
            } else if (childView instanceof ImageView) {
                adContainer.removeView(childView);
            } else if (childView instanceof ViewGroup) {
                removeAdViews((ViewGroup) childView);
            }
        }
    }

    public final ViewGroup loadAd() {
        GoogleBannerAds ads = googleAds;
        // Offline, a wrapped placeholder is returned at once, with no spinner and no ad request.
        if (!ReachabilityUtil.isNetworkAvailable(context)) {
            return wrapInLabel(createPlaceholder());
        }
        AdManagerAdView adView = ads.createAdView();
        ViewGroup adViewContainer = wrapInLabel(adView);
        // A spinner is added only when a listener exists, because only the listener ever removes
        // it.
        if (ads.uiEventsListener != null) {
            Object parentContainer = adView.getTag(R.id.ad_container);
            if (parentContainer instanceof ViewGroup) {
                ViewGroup adContainer = (ViewGroup) parentContainer;
                ProgressBar spinner = new ProgressBar(adContainer.getContext(), null, android.R.attr.progressBarStyleSmall);
                spinner.setIndeterminate(true);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                spinner.setLayoutParams(params);
                adContainer.setTag(R.id.progress_spinner_bar, spinner);
                adContainer.addView(spinner);
            }
        }
        AdRequestTargets targets = ads.targets;
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        if (targets != null) {
            Map adTargetingPairs = targets.targetDataSet;
            if (adTargetingPairs != null) {
                // Each targeting entry's key and value are cast to String and added as custom
                // targeting.
                for (Object obj : adTargetingPairs.entrySet()) {
                    Map.Entry pair = (Map.Entry) obj;
                    builder.addCustomTargeting((String) pair.getKey(), (String) pair.getValue());
                }
            }
            List subtargeting = targets.excludedCategories;
            for (Object category : subtargeting) {
                builder.addCategoryExclusion((String) category);
            }
            // A content URL longer than 512 characters is dropped entirely rather than truncated.
            if (!TextUtils.isEmpty(targets.contentUrl) && targets.contentUrl.length() <= 512) {
                builder.setContentUrl(targets.contentUrl);
            }
        }

        AdManagerAdRequest adrequest = builder.build();
        adView.loadAd(adrequest);
        return adViewContainer;
    }

    /**
     * A positive placeholderResId selects the image; zero or a negative value falls back to the
     * built-in ad background drawable. The image is centred in a wrap-content FrameLayout slot.
     */
    public final ImageView createPlaceholder() {
        final ImageView placeholder = new ImageView(context);
        int resId = placeholderResId > 0 ? placeholderResId : R.drawable.bigbox_ad_background_bitmap;
        placeholder.setImageResource(resId);
        placeholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        placeholder.setLayoutParams(params);
        return placeholder;
    }

    public final ViewGroup wrapInLabel(View adView) {
        // The inflated layout has to contain a ViewGroup with id ad_container. The ad view goes
        // inside it, and the view is tagged with it so the UI event callbacks can find it later.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ad_label_wrapper, null, false);
        ViewGroup wrappingContainer = container.findViewById(R.id.ad_container);
        wrappingContainer.addView(adView);
        adView.setTag(R.id.ad_container, wrappingContainer);

        // When showLabel is false the label view is set to GONE, so it takes up no space.
        if (!showLabel) {
            View labelView = container.findViewById(R.id.ad_label_view);
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
        }

        // The minimum size takes the largest width and the largest height separately, possibly
        // from different sizes. For example, 300x250 and 320x50 give 320x250 dp, which at density
        // 2.0 becomes a minimum of 640x500 px.
        if (dimensions != null) {
            int maxHeight = Integer.MIN_VALUE;
            int maxWidth = Integer.MIN_VALUE;
            for (Object obj : dimensions) {
                AdDimension adDim = (AdDimension) obj;
                if (adDim.getW() > maxWidth) {
                    maxWidth = adDim.getW();
                }
                if (adDim.getH() > maxHeight) {
                    maxHeight = adDim.getH();
                }
            }
            AdDimension maxAdDimension = new AdDimension(maxWidth, maxHeight);
            if (maxAdDimension != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxAdDimension.getW(), displayMetrics);
                int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxAdDimension.getH(), displayMetrics);
                wrappingContainer.setMinimumWidth(widthPx);
                wrappingContainer.setMinimumHeight(heightPx);
            }
        }
        return container;
    }

    /**
     * Marker interface with no members; GoogleBannerAds.DfpAdClientDataManager extends it.
     */
    public interface AdClientDataManager {
    }
}
