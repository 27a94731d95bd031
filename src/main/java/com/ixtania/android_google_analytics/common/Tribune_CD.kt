package com.ixtania.android_google_analytics.common

/** Custom dimension names of the Tribune publisher group. */
class Tribune_CD {
    val section = "section"
    val byline = "byline"
    val contentTitle = "content_title"
}
