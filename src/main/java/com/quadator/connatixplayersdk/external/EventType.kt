package com.quadator.connatixplayersdk.external

/**
 * Events of the player's page, by the name the page gives them.
 */
enum class EventType(val value: String) {
    READY("ready"),
    VIDEO_STARTED("videoStarted"),
    OMID_AD_SESSION_START("omidAdSessionStart"),
    OMID_AD_SESSION_FINISH("omidAdSessionFinish"),
}
