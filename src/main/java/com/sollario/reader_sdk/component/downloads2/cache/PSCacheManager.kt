package com.sollario.reader_sdk.component.downloads2.cache

import com.sollario.reader_sdk.component.`object`.db.CacheDatabase

/** Keeps downloaded objects in the cache database. */
class PSCacheManager {
    companion object {
        fun d(manager: PSCacheManager, cachedObject: CachedObject) = CacheDatabase.getInstance().cacheDao().insert(cachedObject)
    }
}
