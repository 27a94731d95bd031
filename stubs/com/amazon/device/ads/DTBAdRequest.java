// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
// A bid request answers at once with a bid of its own id.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private List<DTBAdSize> sizes;

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) { this.networkInfo = networkInfo; }

    public void setSizes(DTBAdSize... sizes) { this.sizes = Arrays.asList(sizes); }

    public void loadAd(DTBAdCallback callback) {
        if (sizes == null || sizes.isEmpty()) callback.onFailure(new AdError("No ad sizes set"));
        else callback.onSuccess(new DTBAdResponse(UUID.randomUUID().toString()));
    }
}
