package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.List;

/**
 * Pages of template editions, read back in page order.
 */
@Dao
public interface TemplatePageDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplatePage... pages);

    @Query("SELECT * FROM TemplatePage WHERE editionGuid = :editionGuid ORDER BY pageNum")
    List<TemplatePage> getByEdition(String editionGuid);

    @Delete
    void delete(TemplatePage page);
}
