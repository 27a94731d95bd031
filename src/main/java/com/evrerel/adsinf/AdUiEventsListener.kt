package com.evrerel.adsinf

import android.view.View
import android.widget.ImageView

/** What an ad slot's view does when its ad loads or fails. */
interface AdUiEventsListener {
    fun removeLoadingSpinner(currentAdView: View)

    fun replaceAdContent(currentAdView: View, placeHolder: ImageView?)
}
