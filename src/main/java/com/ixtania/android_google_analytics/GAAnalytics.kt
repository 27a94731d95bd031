package com.ixtania.android_google_analytics

/** The publisher this app reports as. */
object GAAnalytics {
    const val publisherGroup = "mng"
    const val publisherName = "marinij"
    const val hostname = "www.marinij.com"
}
