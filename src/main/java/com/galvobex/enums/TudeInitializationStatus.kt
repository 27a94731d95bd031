package com.galvobex.enums

/**
 * Status values that indicate the SDK's initialization state.
 */
public enum class TudeInitializationStatus {
    /** SDK has been successfully initialized. */
    INITIALIZED,

    /** Initialization failed because the public API key was not set. */
    PUBLIC_API_KEY_NOT_SET,

    /** Initialization failed because the app ID was not set. */
    APP_ID_NOT_SET,

    /** SDK is currently initializing. */
    INITIALIZING,

    /** Initialization failed because no configuration was available. */
    NO_CONFIG,

    /** Initialization failed due to a network error. */
    NETWORK_ERROR,

    /** Initialization failed due to an unspecified error. */
    ERROR;

    /**
     * This empty companion object lets callers add extension members on the enum type itself, such
     * as TudeInitializationStatus.foo().
     */
    public companion object
}
