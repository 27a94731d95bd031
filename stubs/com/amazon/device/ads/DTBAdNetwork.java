// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
package com.amazon.device.ads;

public enum DTBAdNetwork { GOOGLE_AD_MANAGER }
