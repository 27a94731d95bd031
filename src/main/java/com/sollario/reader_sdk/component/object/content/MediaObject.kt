package com.sollario.reader_sdk.component.`object`.content

/** Media embedded in a page: its address and kind. */
class MediaObject(val url: String?, val type: String?)
