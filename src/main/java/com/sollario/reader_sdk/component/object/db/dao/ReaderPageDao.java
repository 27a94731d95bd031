/*
 * Declares how pages are stored and fetched: a bulk insert that replaces rows and a read of every
 * bookmarked page.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.List;

/**
 * Pages of replica editions (table ReaderPage).
 */
@Dao
public interface ReaderPageDao
{
    /**
     * Rows with the same key are overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReaderPage... items);

    @Query("SELECT * FROM ReaderPage WHERE isBookmarked = 1")
    List<ReaderPage> getBookmarked();
}
