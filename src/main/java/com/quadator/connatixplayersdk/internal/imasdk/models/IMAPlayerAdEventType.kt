package com.quadator.connatixplayersdk.internal.imasdk.models

/**
 * Ad events on the page's external ad service, by name. The page asks the SDK to init, request,
 * resize, start, pause, resume and stop an ad; the SDK tells the page what the ad did.
 */
enum class IMAPlayerAdEventType(val value: String) {
    INIT_AD("initAd"),
    REQUEST_AD("requestAd"),
    RESIZE_AD("resizeAd"),
    SET_AD_VOLUME("setAdVolume"),
    START_AD("startAd"),
    PAUSE_AD("pauseAd"),
    RESUME_AD("resumeAd"),
    STOP_AD("stopAd"),
    AD_CAN_PLAY("adCanPlay"),
    AD_DID_LOAD("adDidLoad"),
    AD_DID_START("adDidStart"),
    AD_DID_RESUME("adDidResume"),
    AD_DID_PAUSE("adDidPause"),
    AD_DID_END("adDidEnd"),
    AD_DID_FAIL("adDidFail"),
}
