package com.galvobex.internal;

import android.content.Context;

import com.galvobex.enums.DeviceType;
import com.galvobex.enums.TudeFlag;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class TudeConfig {
    public String appId;
    public String apiKey;
    public String baseUrl;
    public final LinkedHashMap settings = new LinkedHashMap<>();
    public Object extras = MapsKt.b();
    public DeviceType deviceType = DeviceType.MOBILE;
    public PrebidConfig networkConfig = new PrebidConfig();
    public UserConsentState amazonConfig = new UserConsentState();
    public boolean enabled = true;
    public List flags = EmptyList.INSTANCE;

    public final void updateDeviceType(Context context) {
        Lazy lazy = SdkLogger.loggerLazy;
        TudeLoggerProvider.getLogger().logDebug("Aditude Wrapper Config", "Setting device type");
        // Width in dp is pixels divided by density. For example, 1600 px at density 2.0 gives 800
        // dp, which is TABLET. Exactly 600 dp stays MOBILE.
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        this.deviceType = widthDp > 600.0f ? DeviceType.TABLET : DeviceType.MOBILE;
        TudeLoggerProvider.getLogger().logDebug("Aditude Wrapper Config", "Calculated device type: " + this.deviceType);
    }

    public final boolean areAdsAllowed() {
        // The flags start empty, so ads are allowed until NO_ADS is set.
        return !this.flags.contains(TudeFlag.NO_ADS);
    }

    /**
     * Requires an initialized consent state, neither NO_ADS nor NO_AMAZON set, and a non-empty
     * consent string.
     */
    public final boolean isAdsConfigured() {
        if (!this.amazonConfig.initialized) {
            return false;
        }
        List list = this.flags;
        return (list.contains(TudeFlag.NO_ADS) || list.contains(TudeFlag.NO_AMAZON) || this.amazonConfig.consentString.length() <= 0) ? false : true;
    }

    public static final class Builder {
    }
}
