package com.ixtania.android_google_analytics

/** The publisher this app reports as. */
object GAAnalytics {
    const val publisherGroup = "mng"
    const val publisherName = "dailynews"
    const val hostname = "www.news.example"
}
