// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
package com.amazon.device.ads;

public final class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) { this.network = network; }
}
