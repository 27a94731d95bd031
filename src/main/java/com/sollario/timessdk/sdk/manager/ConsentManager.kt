package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.ReaderManager

/** The reader's consent to personalised content; none until given. */
class ConsentManager(val readerManager: ReaderManager) {
    var consented = false
}
