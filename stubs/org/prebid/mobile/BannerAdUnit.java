// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

public class BannerAdUnit extends AdUnit {
    private BannerParameters bannerParameters;

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
        sizes.add(new AdSize(width, height));
    }

    public void addAdditionalSize(int width, int height) { sizes.add(new AdSize(width, height)); }

    public BannerParameters getBannerParameters() { return bannerParameters; }

    public void setBannerParameters(BannerParameters parameters) { bannerParameters = parameters; }
}
