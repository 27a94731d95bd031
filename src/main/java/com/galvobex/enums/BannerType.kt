package com.galvobex.enums

/**
 * Types of banner ads available in the SDK.
 */
public enum class BannerType {
    /** Fixed size banner ad. */
    FIXED,

    /** Anchored banner ad. */
    ANCHORED,

    /** Inline banner ad. */
    INLINE
}
