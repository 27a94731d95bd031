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

    public static boolean getSendSharedId() { return sendSharedId; }

    /** The stand-in sends no requests and so keeps no shared id to reset. */
    public static void resetSharedId() {}

    public static void setGlobalOrtbConfig(String config) { globalOrtbConfig = config; }

    public static String getGlobalOrtbConfig() { return globalOrtbConfig; }

    public static void setExternalUserIds(List<ExternalUserId> ids) { externalUserIds = ids; }

    public static List<ExternalUserId> getExternalUserIds() { return externalUserIds; }

    public static void setStoreUrl(String url) { storeUrl = url; }

    public static String getStoreUrl() { return storeUrl; }
}
