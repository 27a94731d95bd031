// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

import java.util.List;

public final class TargetingParams {
    private static boolean sendSharedId;
    private static String globalOrtbConfig;
    private static List<ExternalUserId> externalUserIds;
    private static String storeUrl;

    private TargetingParams() {}

    public static void setSendSharedId(boolean send) { sendSharedId = send; }

    /** The stand-in's auctions carry no shared id, so there is none to reset. */
    public static void resetSharedId() {}

    public static void setGlobalOrtbConfig(String config) { globalOrtbConfig = config; }

    public static void setExternalUserIds(List<ExternalUserId> ids) { externalUserIds = ids; }

    public static void setStoreUrl(String url) { storeUrl = url; }

    public static String getStoreUrl() { return storeUrl; }
}
