// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest {
    private final Bundle customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final String publisherProvidedId;
    private final String contentUrl;
    private final List<String> neighboringContentUrls;
    private final List<String> categoryExclusions;

    private AdManagerAdRequest(Builder b) {
        categoryExclusions = new ArrayList<>(b.categoryExclusions);
        customTargeting = new Bundle(b.customTargeting);
        networkExtras = new HashMap<>(b.networkExtras);
        publisherProvidedId = b.publisherProvidedId;
        contentUrl = b.contentUrl;
        neighboringContentUrls = b.neighboringContentUrls;
    }

    public Bundle getCustomTargeting() { return customTargeting; }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return networkExtras.get(adapter); }

    public String getPublisherProvidedId() { return publisherProvidedId; }

    public String getContentUrl() { return contentUrl; }

    public List<String> getNeighboringContentUrls() { return neighboringContentUrls; }

    public List<String> getCategoryExclusions() { return categoryExclusions; }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private String publisherProvidedId;
        private String contentUrl;
        private List<String> neighboringContentUrls;
        private final List<String> categoryExclusions = new ArrayList<>();

        public Builder addCategoryExclusion(String category) { categoryExclusions.add(category); return this; }

        public Builder addCustomTargeting(String key, String value) { customTargeting.putString(key, value); return this; }

        /** A list value is sent as one comma-separated value. */
        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.putString(key, TextUtils.join(",", values));
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) { networkExtras.put(adapter, extras); return this; }

        public Builder setPublisherProvidedId(String id) { publisherProvidedId = id; return this; }

        public Builder setContentUrl(String url) { contentUrl = url; return this; }

        public Builder setNeighboringContentUrls(List<String> urls) { neighboringContentUrls = urls; return this; }

        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
