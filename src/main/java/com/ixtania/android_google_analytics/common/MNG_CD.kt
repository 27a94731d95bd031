package com.ixtania.android_google_analytics.common

/** Custom dimension names of the MNG publisher group. */
class MNG_CD {
    val section = "Section"
    val byline = "Byline"
    val contentTitle = "Content_Title"
}
