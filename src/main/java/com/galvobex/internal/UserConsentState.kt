package com.galvobex.internal

/**
 * Starts uninitialized, unlocked, enabled, with an empty consent string.
 */
internal class UserConsentState {
    var initialized = false
    var locked = false
    var consentString = ""
    var enabled = true
}
