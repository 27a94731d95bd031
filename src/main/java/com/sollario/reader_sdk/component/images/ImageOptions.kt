package com.sollario.reader_sdk.component.images

import android.widget.ImageView

/**
 * How an image loads: the drawables shown while it loads, without an address and on failure, the
 * scale type of each state, and the file it is kept in.
 */
class ImageOptions {
    var placeholderResource = 0
    var fallbackResource = 0
    var errorResource = 0
    var loadedScaleType: ImageView.ScaleType? = null
    var errorScaleType: ImageView.ScaleType? = null
    var mFallbackScaleType: ImageView.ScaleType? = null
    var placeholderScaleType: ImageView.ScaleType? = null
    var requestedPath: String? = null
}
