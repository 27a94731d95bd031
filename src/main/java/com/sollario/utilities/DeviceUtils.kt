package com.sollario.utilities

import android.content.Context
import android.os.Build

/** Describes the device for the SDK's requests. */
object DeviceUtils {
    fun getDeviceInfo(context: Context): String =
        "Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; ${context.resources.displayMetrics.densityDpi}dpi"
}
