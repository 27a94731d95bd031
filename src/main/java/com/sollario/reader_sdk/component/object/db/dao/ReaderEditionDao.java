package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * Editions of the replica reader, one row per edition id.
 */
@Dao
public interface ReaderEditionDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReaderEdition edition);

    @Query("SELECT * FROM ReaderEdition WHERE id = :id")
    ReaderEdition get(String id);

    @Delete
    void delete(ReaderEdition edition);
}
