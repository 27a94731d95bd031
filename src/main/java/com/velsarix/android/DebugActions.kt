package com.velsarix.android

/** The push SDK's debug actions (copying the push id), for the SDK they act on. */
class DebugActions(val sdk: PushSDK)
