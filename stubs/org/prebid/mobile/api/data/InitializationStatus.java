// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile.api.data;

public enum InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
