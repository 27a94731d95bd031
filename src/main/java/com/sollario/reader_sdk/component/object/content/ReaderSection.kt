package com.sollario.reader_sdk.component.`object`.content

/** A section of an edition and the page it starts on. */
class ReaderSection(val name: String?, val startPage: Int)
