package com.sollario.reader_sdk.component.`object`.content

/** A page that matched a search: its edition (the id) and page number; displayName describes it. */
class SearchResult : BaseContent() {
    @JvmField
    var pageNum = 0
}
