// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

public class RewardedVideoAdUnit extends AdUnit {
    public RewardedVideoAdUnit(String configId) {
        super(configId);
        interstitial = true;
        rewarded = true;
    }
}
