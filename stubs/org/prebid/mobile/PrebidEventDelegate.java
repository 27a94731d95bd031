// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

import org.json.JSONObject;

public interface PrebidEventDelegate {
    void onBidResponse(JSONObject request, JSONObject response);
}
