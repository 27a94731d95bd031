package com.sollario.timessdk.data.model

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/** A published edition, with the page its cover shows and its supplements ([d]). */
class PublishedEdition : ReaderEdition() {
    var coverPid: String? = null
    var d: ArrayList<ReaderEdition>? = null
}
