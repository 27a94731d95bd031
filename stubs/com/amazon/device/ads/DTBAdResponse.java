// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final String bidId;

    public DTBAdResponse(String bidId) { this.bidId = bidId; }

    public String getBidId() { return bidId; }
}
