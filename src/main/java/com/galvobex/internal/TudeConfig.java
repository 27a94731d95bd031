/*
 * Holds the ad wrapper's settings: two required ids that throw when read before being set, a
 * publisher id, settings and extras maps, the device type, Prebid and Amazon sub-configs, a
 * personalized-ads switch and a list of flags. updateDeviceType derives the device type from the
 * screen width. areAdsAllowed and isAmazonConfigured combine the flags with the Amazon config to
 * answer whether ads, or Amazon bidding, may run.
 */
package com.galvobex.internal;

import android.content.Context;

import com.galvobex.enums.DeviceType;
import com.galvobex.enums.TudeFlag;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TudeConfig {
    // Like Kotlin lateinit properties: reading one that was never set throws
    // UninitializedPropertyAccessException.
    private String appId;
    private String publicApiKey;
    public String publisherProvidedId;
    public final LinkedHashMap<String, Object> settings = new LinkedHashMap<>();
    public Map<String, Object> extras = MapsKt.emptyMap();
    public DeviceType deviceType = DeviceType.MOBILE;
    public PrebidConfig prebidConfig = new PrebidConfig();
    public AmazonConfig amazonConfig = new AmazonConfig();
    public boolean personalizedAdsEnabled = true;
    /**
     * The list is empty by default, so areAdsAllowed returns true until flags are assigned.
     */
    public List<TudeFlag> flags = CollectionsKt.emptyList();

    public final String getAppId() {
        if (appId == null) Intrinsics.throwUninitializedPropertyAccessException("appId");
        return appId;
    }

    /**
     * Passing null makes getAppId throw again.
     */
    public final void setAppId(String value) { appId = value; }

    public final String getPublicApiKey() {
        if (publicApiKey == null) Intrinsics.throwUninitializedPropertyAccessException("publicApiKey");
        return publicApiKey;
    }

    public final void setPublicApiKey(String value) { publicApiKey = value; }

    public final void updateDeviceType(Context context) {
        TudeLoggerProvider.getLogger().logDebug("Aditude Wrapper Config", "Setting device type");
        // Width in dp is pixels divided by density. For example, 1600 px at density 2.0 gives 800
        // dp, which is above 600, so the device is TABLET; exactly 600 dp stays MOBILE.
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        this.deviceType = widthDp > 600.0f ? DeviceType.TABLET : DeviceType.MOBILE;
        TudeLoggerProvider.getLogger().logDebug("Aditude Wrapper Config", "Calculated device type: " + this.deviceType);
    }

    public final boolean areAdsAllowed() {
        return !this.flags.contains(TudeFlag.NO_ADS);
    }

    /**
     * Requires Amazon bidding enabled, neither NO_ADS nor NO_AMAZON set, and a non-empty Amazon
     * app id.
     */
    public final boolean isAmazonConfigured() {
        if (!this.amazonConfig.getEnabled()) {
            return false;
        }
        List list = this.flags;
        return (list.contains(TudeFlag.NO_ADS) || list.contains(TudeFlag.NO_AMAZON) || this.amazonConfig.getAppId().length() <= 0) ? false : true;
    }

    public static final class Builder {
    }
}
