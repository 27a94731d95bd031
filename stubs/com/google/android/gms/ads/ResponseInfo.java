// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads;

import android.os.Bundle;

/** What a load answered: no mediation network serves the stand-in, so there is no adapter class. */
public final class ResponseInfo {
    private final String adUnitId;
    private final Bundle responseExtras = new Bundle();

    public ResponseInfo(String adUnitId) { this.adUnitId = adUnitId; }

    public Bundle getResponseExtras() { return responseExtras; }

    public String getMediationAdapterClassName() { return null; }

    @Override public String toString() { return "ResponseInfo{adUnitId=" + adUnitId + "}"; }
}
