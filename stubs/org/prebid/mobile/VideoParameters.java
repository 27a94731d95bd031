// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

import java.util.List;

public class VideoParameters {
    private final List<String> mimes;
    private Signals.Placement placement;
    private Signals.Plcmt plcmt;
    private List<Signals.Api> api;
    private Integer maxBitrate, minBitrate, maxDuration, minDuration;
    private List<Signals.PlaybackMethod> playbackMethod;
    private List<Signals.Protocols> protocols;

    public VideoParameters(List<String> mimes) { this.mimes = mimes; }

    public List<String> getMimes() { return mimes; }

    public Signals.Placement getPlacement() { return placement; }
    public void setPlacement(Signals.Placement value) { placement = value; }
    public Signals.Plcmt getPlcmt() { return plcmt; }
    public void setPlcmt(Signals.Plcmt value) { plcmt = value; }
    public List<Signals.Api> getApi() { return api; }
    public void setApi(List<Signals.Api> value) { api = value; }
    public Integer getMaxBitrate() { return maxBitrate; }
    public void setMaxBitrate(Integer value) { maxBitrate = value; }
    public Integer getMinBitrate() { return minBitrate; }
    public void setMinBitrate(Integer value) { minBitrate = value; }
    public Integer getMaxDuration() { return maxDuration; }
    public void setMaxDuration(Integer value) { maxDuration = value; }
    public Integer getMinDuration() { return minDuration; }
    public void setMinDuration(Integer value) { minDuration = value; }
    public List<Signals.PlaybackMethod> getPlaybackMethod() { return playbackMethod; }
    public void setPlaybackMethod(List<Signals.PlaybackMethod> value) { playbackMethod = value; }
    public List<Signals.Protocols> getProtocols() { return protocols; }
    public void setProtocols(List<Signals.Protocols> value) { protocols = value; }
}
