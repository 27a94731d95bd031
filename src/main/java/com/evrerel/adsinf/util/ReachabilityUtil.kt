/*
 * Reports whether the active network is connected; having no active network counts as offline.
 */
package com.evrerel.adsinf.util

import android.content.Context
import android.net.ConnectivityManager

object ReachabilityUtil {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
