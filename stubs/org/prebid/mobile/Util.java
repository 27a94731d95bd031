// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

import android.net.Uri;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Util {
    private Util() {}

    /** Builds the Ad Manager VAST tag for an in-stream slot, its sizes and the bid's keywords. */
    public static String generateInstreamUriForGam(String adUnitId, HashSet<AdSize> sizes, Map<String, String> keywords) {
        List<String> sz = new ArrayList<>();
        for (AdSize s : sizes) sz.add(s.getWidth() + "x" + s.getHeight());
        Uri.Builder params = new Uri.Builder();
        if (keywords != null) for (Map.Entry<String, String> e : keywords.entrySet()) params.appendQueryParameter(e.getKey(), e.getValue());
        String cust = params.build().getEncodedQuery();
        return new Uri.Builder().scheme("https").authority("pubads.g.doubleclick.net").path("/gampad/ads")
            .appendQueryParameter("sz", TextUtils.join("|", sz)).appendQueryParameter("iu", adUnitId)
            .appendQueryParameter("impl", "s").appendQueryParameter("gdfp_req", "1").appendQueryParameter("env", "vp")
            .appendQueryParameter("output", "vast").appendQueryParameter("unviewed_position_start", "1")
            .appendQueryParameter("cust_params", cust == null ? "" : cust).build().toString();
    }
}
