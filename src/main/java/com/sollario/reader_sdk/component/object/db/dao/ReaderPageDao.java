package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.List;

/**
 * Pages of replica editions, read back in page order.
 */
@Dao
public interface ReaderPageDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReaderPage... pages);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid = :editionGuid ORDER BY pageNum")
    List<ReaderPage> getByEdition(String editionGuid);

    @Delete
    void delete(ReaderPage page);
}
