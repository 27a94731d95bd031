// Stand-in for Amazon Publisher Services (APS, not served by Maven Central): only the members the ad SDK calls.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
