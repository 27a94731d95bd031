/*
 * Shows an ad in an article slot, using the A9 banner flow when the app config enables it and the
 * parent view's flow otherwise. When ads are disabled, nothing is shown. The A9 path takes the ad
 * unit, size, slot and placeholder for the slot's position from the config. It inflates a labelled
 * wrapper and tags the inner container so clearAd can reach it next time. Unless the slot matches
 * a Teads filter, it calls BannerAdUtil.sendBannerAdRequest or shows the placeholder directly.
 */
package com.dorbeza.ads.articles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.config.AdsA9SlotUUIDType;
import com.config.AppConfig;
import com.config.TeadsAds;
import com.dorbeza.LatApp;
import com.dorbeza.ads.BannerAdUtil;
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R;
import com.selrator.IMainApp;
import com.selrator.ads.articles.AdBigBoxView;
import com.selrator.ads.articles.AdViewInfoImpl;
import com.evrerel.adsinf.AdDimension;
import com.evrerel.adsinf.AdsConfig;
import com.evrerel.adsinf.AdsUtil;
import com.evrerel.adsinf.BannerAds;
import com.evrerel.adsinf.PositionsMappings;
import com.evrerel.flagship.features.articles.AdViewInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LatAdBigBoxView extends AdBigBoxView {
  public LatAdBigBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void showAd(final AdViewInfo info) {
    IMainApp app= (IMainApp)getContext().getApplicationContext();
    AppConfig appConfig = (AppConfig) app.getConfigManager().getAppConfig();
    AdsConfig adConfig = appConfig.getAds();
    if (adConfig != null && adConfig.getEnabled()) {
      if (appConfig.getA9Config() != null && appConfig.getA9Config().getEnabled()) {
        // The old ad views and their wrapper are cleared first, because the inflate below attaches
        // a new wrapper to this view.
        this.clearAd();
        removeAllViews();
        // The cast assumes the caller passes AdViewInfoImpl; any other AdViewInfo would throw
        // ClassCastException.
        AdViewInfoImpl viewInfo = (AdViewInfoImpl) info;
        int adPosition = viewInfo.position;
        String templateName = viewInfo.templateName;
        String tempUnitPath = adConfig.getAdUnitId();
        String adUnitPath;
        // The template name is appended directly to the configured unit, so unit "X" and template
        // "Y" give "XY".
        if (tempUnitPath != null && templateName != null)
          adUnitPath = tempUnitPath.concat(templateName);
        else
          adUnitPath = tempUnitPath;

        // Width and height stay 0 when the position has no configured dimensions. Only the first
        // dimension is used.
        int width = 0, height = 0;
        List<AdDimension> adDims = AdsUtil.getAdDimensions(adPosition, adConfig.getArticlesAdSizes());
        if (adDims != null && adDims.size() > 0) {
          width = adDims.get(0).getW();
          height = adDims.get(0).getH();
        }
        String slot = appConfig.getA9Config().getSlotUuid(AdsA9SlotUUIDType.ARTICLE, width, height);

        Map<String, String> targeting = viewInfo.targeting;
        PositionsMappings positionsMapping = adConfig.getPositionsMappings().get(adPosition);

        String positionName = positionsMapping.getName();
        if (targeting != null && !TextUtils.isEmpty(positionName)) {
          // This writes into the info's own targeting map, so the "pos" entry stays in
          // viewInfo.targeting after this call.
          targeting.put("pos", positionName);
        }
        String contentUrl = viewInfo.contentUrl;

        int placeholderResId = appConfig.getOfflineViewResId(adConfig.getArticlesAdSizes(),
          adPosition, true);
        // With attachToRoot set to true, inflate returns this view itself, so the two lookups
        // below search the whole view.
        ViewGroup adLabelWrapperLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_label_wrapper, this, true);
        ViewGroup dfpAdContainer = adLabelWrapperLayout.findViewById(R.id.ad_container);
        TextView adLabelView = adLabelWrapperLayout.findViewById(R.id.ad_label_view);
        // Saved here so the next clearAd can find the container and remove its ad views.
        setTag(R.id.ad_container, dfpAdContainer);

        // When either check fails, the container gets only the placeholder image and the label
        // stays visible.
        if (AdsUtil.shouldShowAd(getContext(), adPosition, adConfig.getArticlesAdSizes()) && slot != null) {
          TeadsAds ta = appConfig.getTeadsAds();
          // Premium users skip the Teads filter check and always go on to the banner request.
          if (null != ta && ta.isEnabled() && !((LatApp) getContext().getApplicationContext()).isPremiumUser()) {
            ta.getConfig();
            List<Map<String, String>> targetingFilters = ta.getTargetingFilters();
            if (!(adConfig.getDefaultArticlesAdSlotParams() == null
              || adConfig.getDefaultArticlesAdSlotParams().isEmpty())) {
              // A position with no entry in the default slot parameters is never matched against
              // the filters.
              if (adPosition < adConfig.getDefaultArticlesAdSlotParams().size()) {
                Map<String, String> slotTargetMap = adConfig.getDefaultArticlesAdSlotParams().get(adPosition);
                Iterator i = targetingFilters.iterator();

                // A slot matching one of the filters is left to Teads: hide the label and skip the banner.
                while (i.hasNext()) {
                  Map<String, String> filter = (Map) i.next();
                  Iterator filterEntries = filter.entrySet().iterator();

                  while (filterEntries.hasNext()) {
                    Map.Entry<String, String> mapEntry = (Map.Entry) filterEntries.next();
                    // A filter matches as soon as any one of its key/value pairs equals the slot's
                    // value. A key the slot lacks matches nothing.
                    if (mapEntry.getValue().equals(slotTargetMap.get(mapEntry.getKey()))) {
                      adLabelView.setVisibility(View.GONE);
                      // Returning here leaves the container empty, with no request and no
                      // placeholder. For example, a filter of section=news matches a slot whose
                      // section is news.
                      return;
                    }
                  }
                }
              }
            }
          }
          Context context = getContext();
          boolean isTestMode = appConfig.getA9Config().getEnableSampleTestIds();
          // Passing false keeps the spinner, and true lets the load run once bids return. Test
          // mode switches to the sample slot and unit.
          BannerAdUtil.sendBannerAdRequest(context, width, height, slot, adUnitPath, targeting, contentUrl, dfpAdContainer, false, placeholderResId, true, isTestMode);

        } else {
          BannerAdUtil.showFallbackImage(dfpAdContainer, placeholderResId);
        }
      } else {
        // Without A9 enabled, the parent class renders the ad. This class's own clear, wrapper and
        // placeholder steps do not run.
        super.showAd(info);
      }
    }

  }

  @Override
  public final void clearAd() {
    // Before the first A9 showAd the tag is unset, so this does nothing.
    Object taggedViewObj = this.getTag(R.id.ad_container);
    if (taggedViewObj instanceof ViewGroup) {
      BannerAds.removeAdViews((ViewGroup) taggedViewObj);
    }

  }
}
