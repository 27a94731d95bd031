package com.sollario.reader_sdk.component.listener

import com.sollario.reader_sdk.component.`object`.content.ContentException

/** Told whether the reader that ReaderManager.loadReader opened got its edition. */
interface ReaderCallback {
    fun onReaderLoaded()
    fun onReaderFailed(exception: ContentException)
}
