package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

/**
 * Editions of the replica reader (table ReaderEdition); the downloaded ones are kept until deleted.
 */
@Dao
public interface ReaderEditionDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReaderEdition... items);

    @Delete
    void delete(ReaderEdition item);

    @Query("SELECT * FROM ReaderEdition WHERE isDownloaded = 1")
    List<ReaderEdition> getDownloaded();
}
