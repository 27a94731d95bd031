package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

/**
 * Cached downloads, keyed by their cache key.
 */
@Dao
public interface CacheDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CachedObject object);

    @Query("SELECT * FROM CachedObject WHERE `key` = :key")
    CachedObject get(String key);

    /** Forgets the objects kept in the folder. */
    @Query("DELETE FROM CachedObject WHERE dirPath = :dirPath")
    void deleteIn(String dirPath);
}
