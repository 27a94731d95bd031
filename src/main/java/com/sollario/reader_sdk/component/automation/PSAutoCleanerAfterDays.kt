package com.sollario.reader_sdk.component.automation

import android.text.format.DateUtils
import com.sollario.reader_sdk.ReaderManagerInstance
import java.io.File

/** Deletes downloaded files older than a number of days, with their rows in the cache database. */
class PSAutoCleanerAfterDays(val directory: File, val days: Int) {
    companion object {
        fun clean(cleaner: PSAutoCleanerAfterDays) {
            val limit = System.currentTimeMillis() - cleaner.days * DateUtils.DAY_IN_MILLIS
            cleaner.directory.listFiles()?.filter { it.lastModified() < limit }?.forEach { ReaderManagerInstance.getInstance().cacheManager.forget(it) }
        }
    }
}
