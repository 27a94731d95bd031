// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile.addendum;

public final class PbFindSizeError {
    private final String description;

    public PbFindSizeError(String description) { this.description = description; }

    public String getDescription() { return description; }
}
