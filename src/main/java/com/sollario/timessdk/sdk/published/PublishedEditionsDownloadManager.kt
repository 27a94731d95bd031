package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager

/** Follows the published editions being downloaded, by guid. */
class PublishedEditionsDownloadManager(val readerManager: ReaderManager) {
    val downloading = LinkedHashSet<String>()
}
