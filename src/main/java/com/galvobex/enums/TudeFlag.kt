package com.galvobex.enums

/**
 * Flags that disable SDK components.
 *
 * @property value The string representation of the flag.
 */
public enum class TudeFlag(public val value: String) {
    /**
     * Disables ads.
     */
    NO_ADS("NO_ADS"),

    /**
     * Disables Prebid bidding.
     */
    NO_PREBID("NO_PREBID"),

    /**
     * Disables Amazon bidding.
     */
    NO_AMAZON("NO_AMAZON")
}
