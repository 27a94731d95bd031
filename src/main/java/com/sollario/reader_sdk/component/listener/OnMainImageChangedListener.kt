package com.sollario.reader_sdk.component.listener

/** Told when the page browser's main image changes to another page (or to its full image). */
fun interface OnMainImageChangedListener {
    fun onMainImageChanged(page: Int, fullImage: Boolean)
}
