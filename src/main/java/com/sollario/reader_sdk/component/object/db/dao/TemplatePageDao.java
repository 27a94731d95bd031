/*
 * Declares Room operations on TemplatePage: a batch upsert and a query for bookmarked pages.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.List;

/**
 * Pages of template editions (table TemplatePage).
 */
@Dao
public interface TemplatePageDao
{
    /**
     * Takes any number of pages; colliding rows are replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplatePage... items);

    @Query("SELECT * FROM TemplatePage WHERE isBookmarked = 1")
    List<TemplatePage> getBookmarked();
}
