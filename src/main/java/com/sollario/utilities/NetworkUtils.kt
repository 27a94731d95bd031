/*
 * A null context, a missing connectivity service or no connected active network all give false.
 */
package com.sollario.utilities

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device is online. */
object NetworkUtils {
    /**
     * activeNetworkInfo is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean =
        context?.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
