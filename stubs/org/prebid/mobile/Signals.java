// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

public final class Signals {
    private Signals() {}

    public enum Api { VPAID_1, VPAID_2, MRAID_1, MRAID_2, MRAID_3, OMID_1 }

    public enum Placement { InStream, Interstitial }

    public enum Plcmt { InStream }

    public enum PlaybackMethod { AutoPlaySoundOn, AutoPlaySoundOff }

    public enum Protocols { VAST_2_0 }
}
