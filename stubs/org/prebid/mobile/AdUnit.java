// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
// No Prebid server stands in, so an auction finds no bids and says so.
package org.prebid.mobile;

public abstract class AdUnit {
    protected final String configId;
    private String gpid;
    private String impOrtbConfig;
    private VideoParameters videoParameters;

    protected AdUnit(String configId) { this.configId = configId; }

    public String getGpid() { return gpid; }

    public void setGpid(String gpid) { this.gpid = gpid; }

    public String getImpOrtbConfig() { return impOrtbConfig; }

    public void setImpOrtbConfig(String config) { impOrtbConfig = config; }

    public VideoParameters getVideoParameters() { return videoParameters; }

    public void setVideoParameters(VideoParameters parameters) { videoParameters = parameters; }

    public void fetchDemand(Object adRequest, OnCompleteListener listener) {
        listener.onComplete(ResultCode.NO_BIDS);
    }

    public void stopAutoRefresh() {}
}
