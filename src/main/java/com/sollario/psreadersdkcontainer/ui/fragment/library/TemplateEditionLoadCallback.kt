package com.sollario.psreadersdkcontainer.ui.fragment.library

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.ReaderCallback
import com.sollario.reader_sdk.component.`object`.content.ContentException

/** How a downloaded template edition's opening went: a failure is reported. */
class TemplateEditionLoadCallback : ReaderCallback {
    override fun onReaderLoaded() {}

    override fun onReaderFailed(exception: ContentException) = ReaderManager.reportError(exception)
}
