package com.sollario.reader_sdk.component.`object`.packet

/** News of an archive download for the row at [position]. */
class ArchiveDownloadPacket(val position: Int, val progress: Int = 0)
