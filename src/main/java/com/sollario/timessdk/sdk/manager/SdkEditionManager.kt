package com.sollario.timessdk.sdk.manager

import android.app.Application

/** Looks after the SDK's kept editions for the application. */
class SdkEditionManager(@JvmField val mApplication: Application)
