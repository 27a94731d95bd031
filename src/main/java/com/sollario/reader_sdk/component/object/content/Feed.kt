package com.sollario.reader_sdk.component.`object`.content

/** A feed of editions the newsstand follows. */
class Feed(val url: String?)
