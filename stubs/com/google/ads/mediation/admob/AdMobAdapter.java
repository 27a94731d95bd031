// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// Only its class is named, as the key of the AdMob network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
