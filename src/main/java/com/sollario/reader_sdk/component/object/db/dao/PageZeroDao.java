package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.PageZero;

/**
 * An edition's page zero (the page shown before page one).
 */
@Dao
public interface PageZeroDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PageZero page);

    @Query("SELECT * FROM PageZero WHERE editionGuid = :editionGuid")
    PageZero getByEdition(String editionGuid);

    @Delete
    void delete(PageZero page);
}
