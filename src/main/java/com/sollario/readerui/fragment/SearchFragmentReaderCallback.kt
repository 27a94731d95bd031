package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.listener.ReaderCallback
import com.sollario.reader_sdk.component.`object`.content.ContentException

/** A search result's edition that could not be opened shows the search's error view. */
class SearchFragmentReaderCallback(private val fragment: SearchFragment) : ReaderCallback {
    override fun onReaderLoaded() {}

    override fun onReaderFailed(exception: ContentException) {
        fragment.view?.post(SearchFragmentUpdateTask(fragment, 6))
    }
}
