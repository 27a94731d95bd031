package com.sollario.reader_sdk.component.`object`.content

/** A download of an edition and how far it has come (percent). */
class DownloadEntry(val url: String?, var progress: Int = 0)
