package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager

/** The published editions' downloads, made through the reader. */
class PublishedEditionsDownloadManager(val readerManager: ReaderManager)
