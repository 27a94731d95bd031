package com.sollario.reader_sdk.component.`object`.content

/** A page as the page browser lists it: its image and version. */
class PageBrowserPage {
    var url: String? = null
    var lastModified = 0L
}
