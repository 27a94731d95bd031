// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
// An auction posts an OpenRTB request for this unit to the Prebid Server URL given to
// PrebidMobile.initializeSdk, and puts the targeting keywords of the bids it answers on the ad request.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdUnit {
    protected final String configId;
    protected final List<AdSize> sizes = new ArrayList<>();
    boolean interstitial;
    boolean rewarded;
    private String gpid;
    private String impOrtbConfig;
    private VideoParameters videoParameters;

    protected AdUnit(String configId) { this.configId = configId; }

    public String getGpid() { return gpid; }

    public void setGpid(String gpid) { this.gpid = gpid; }

    public String getImpOrtbConfig() { return impOrtbConfig; }

    public void setImpOrtbConfig(String config) { impOrtbConfig = config; }

    public void setVideoParameters(VideoParameters parameters) { videoParameters = parameters; }

    /**
     * Runs one auction off the main thread; on the main thread the bids' keywords go into the
     * request's custom targeting and the listener gets SUCCESS, NO_BIDS or NETWORK_ERROR.
     */
    public void fetchDemand(Object adRequest, OnCompleteListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each call runs exactly one auction on a new thread, and nothing reruns it, whereas the
        // Prebid SDK can repeat a unit's auction on a refresh interval.
        new Thread(() -> {
            Map<String, String> keywords = new LinkedHashMap<>();
            JSONObject[] exchange = new JSONObject[2];
            ResultCode code;
            try {
                JSONObject request = exchange[0] = auctionRequest();
                JSONObject response = exchange[1] = post(request);
                JSONArray seatbids = response == null ? null : response.optJSONArray("seatbid");
                for (int i = 0; seatbids != null && i < seatbids.length(); i++) {
                    JSONArray bids = seatbids.getJSONObject(i).optJSONArray("bid");
                    for (int j = 0; bids != null && j < bids.length(); j++) {
                        JSONObject ext = bids.getJSONObject(j).optJSONObject("ext");
                        JSONObject prebid = ext == null ? null : ext.optJSONObject("prebid");
                        JSONObject targeting = prebid == null ? null : prebid.optJSONObject("targeting");
                        if (targeting == null) continue;
                        for (Iterator<String> k = targeting.keys(); k.hasNext(); ) {
                            String key = k.next();
                            keywords.put(key, targeting.getString(key));
                        }
                    }
                }
                code = keywords.isEmpty() ? ResultCode.NO_BIDS : ResultCode.SUCCESS;
            } catch (Exception e) {
                // Any failure here ends as NETWORK_ERROR with no keywords: a thrown connection, a
                // status other than 200 or 204, or unparsable JSON. The Prebid SDK checks such
                // cases as an empty account id first and reports several failures under result
                // codes of their own.
                keywords.clear();
                code = ResultCode.NETWORK_ERROR;
            }
            ResultCode result = code;
            main.post(() -> {
                if (PrebidMobile.eventDelegate != null) PrebidMobile.eventDelegate.onBidResponse(exchange[0], exchange[1]);
                if (adRequest instanceof AdManagerAdRequest) {
                    for (Map.Entry<String, String> e : keywords.entrySet()) {
                        ((AdManagerAdRequest) adRequest).getCustomTargeting().putString(e.getKey(), e.getValue());
                    }
                }
                listener.onComplete(result);
            });
        }).start();
    }

    /**
     * Empty in this stub, while in the Prebid SDK it stops the timer that reruns the unit's
     * auction.
     */
    public void stopAutoRefresh() {}

    private JSONObject auctionRequest() throws Exception {
        JSONObject imp = new JSONObject().put("id", "1");
        JSONArray format = new JSONArray();
        for (AdSize s : sizes) format.put(new JSONObject().put("w", s.getWidth()).put("h", s.getHeight()));
        if (videoParameters != null) {
            JSONObject video = new JSONObject().put("mimes", new JSONArray(videoParameters.getMimes()));
            if (!sizes.isEmpty()) video.put("w", sizes.get(0).getWidth()).put("h", sizes.get(0).getHeight());
            imp.put("video", video);
        } else {
            imp.put("banner", new JSONObject().put("format", format));
        }
        if (interstitial) imp.put("instl", 1);
        JSONObject prebid = new JSONObject().put("storedrequest", new JSONObject().put("id", configId));
        if (rewarded) prebid.put("is_rewarded_inventory", 1);
        imp.put("ext", new JSONObject().put("prebid", prebid).put("gpid", gpid));
        JSONObject app = new JSONObject().put("publisher", new JSONObject().put("id", PrebidMobile.accountId));
        if (TargetingParams.getStoreUrl() != null) app.put("storeurl", TargetingParams.getStoreUrl());
        return new JSONObject().put("id", UUID.randomUUID().toString()).put("tmax", PrebidMobile.timeoutMillis)
            .put("imp", new JSONArray().put(imp)).put("app", app)
            .put("ext", new JSONObject().put("prebid", new JSONObject()
                .put("storedrequest", new JSONObject().put("id", PrebidMobile.accountId)).put("targeting", new JSONObject())));
    }

    /** The server's answer, or null for 204 (no bids); any other status is an error. */
    private static JSONObject post(JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PrebidMobile.serverUrl).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(PrebidMobile.timeoutMillis);
            c.setReadTimeout(PrebidMobile.timeoutMillis);
            c.setRequestProperty("Content-Type", "application/json");
            for (Map.Entry<String, String> h : PrebidMobile.customHeaders.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            int status = c.getResponseCode();
            if (status == 204) return null;
            if (status != 200) throw new IllegalStateException("Prebid Server answered " + status);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) { in.transferTo(buf); }
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }
}
