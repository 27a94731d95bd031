package com.sollario.reader_sdk.component.downloads2.cache

import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.reader_sdk.component.`object`.db.CacheDatabase
import java.io.File
import java.net.URL

/**
 * Keeps downloaded objects in the cache database: each address's file, looked up by its URL. Call
 * it off the UI thread.
 */
class PSCacheManager {
    /** Downloads the address into [dir] as [filename] and keeps it for that URL. */
    fun keep(url: String, dir: File, filename: String) {
        File(dir, filename).writeBytes(URL(url).readBytes())
        DeferredAction(9, this, CachedObject().apply { key = url; this.url = url; dirPath = dir.path; this.filename = filename }).run()
    }

    /** The file kept for the address, when there is one. */
    fun keptFile(url: String): File? =
        CacheDatabase.getInstance().cacheDao().get(url)?.let { File(it.dirPath, it.filename) }?.takeIf { it.isFile }

    /** The address's bytes: its kept file's, else the server's. */
    fun read(url: String): ByteArray = keptFile(url)?.readBytes() ?: URL(url).readBytes()

    /** Forgets the files kept in [dir]: their rows, then the folder. */
    fun forget(dir: File) {
        CacheDatabase.getInstance().cacheDao().deleteIn(dir.path)
        dir.deleteRecursively()
    }

    companion object {
        fun insertCachedObject(manager: PSCacheManager, cachedObject: CachedObject) = CacheDatabase.getInstance().cacheDao().insert(cachedObject)
    }
}
