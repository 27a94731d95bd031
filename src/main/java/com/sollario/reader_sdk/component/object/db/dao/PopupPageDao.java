package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.PopupPage;

import java.util.List;

/**
 * Popup (article) pages of replica editions.
 */
@Dao
public interface PopupPageDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PopupPage... pages);

    @Query("SELECT * FROM PopupPage WHERE editionGuid = :editionGuid ORDER BY pageNum")
    List<PopupPage> getByEdition(String editionGuid);

    @Delete
    void delete(PopupPage page);
}
