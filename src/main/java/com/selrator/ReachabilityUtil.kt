package com.selrator

import android.content.Context

/** Whether the device is online: the same check as com.evrerel.adsinf.util.ReachabilityUtil's. */
object ReachabilityUtil {
    @JvmStatic
    fun isNetworkAvailable(context: Context) = com.evrerel.adsinf.util.ReachabilityUtil.isNetworkAvailable(context)
}
