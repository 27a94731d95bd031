// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// A request carries its custom targeting; what else the builder is given reaches no ad server here.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import android.text.TextUtils;
import java.util.List;

public final class AdManagerAdRequest {
    private final Bundle customTargeting;

    private AdManagerAdRequest(Builder b) {
        customTargeting = new Bundle(b.customTargeting);
    }

    public Bundle getCustomTargeting() { return customTargeting; }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();

        public Builder addCategoryExclusion(String category) { return this; }

        public Builder addCustomTargeting(String key, String value) { customTargeting.putString(key, value); return this; }

        /** A list value is sent as one comma-separated value. */
        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.putString(key, TextUtils.join(",", values));
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) { return this; }

        public Builder setPublisherProvidedId(String id) { return this; }

        public Builder setContentUrl(String url) { return this; }

        public Builder setNeighboringContentUrls(List<String> urls) { return this; }

        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
