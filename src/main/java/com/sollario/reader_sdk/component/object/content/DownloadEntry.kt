package com.sollario.reader_sdk.component.`object`.content

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager

/** A download of an edition (the file it is at), how far it has come (percent) and where it stands. */
class DownloadEntry(val url: String?, var progress: Int = 0, val state: PSEditionManager.PSDownloadState? = null)
