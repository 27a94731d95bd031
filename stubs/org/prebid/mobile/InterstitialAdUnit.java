// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

public class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String configId, int minWidthPerc, int minHeightPerc) {
        super(configId);
        interstitial = true;
    }
}
