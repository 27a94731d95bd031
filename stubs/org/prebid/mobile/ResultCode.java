// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

public enum ResultCode { SUCCESS, NO_BIDS, NETWORK_ERROR }
