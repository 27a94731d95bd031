/*
 * Declares the Room operations on the TemplateEdition table: an upsert, a delete and a query for
 * downloaded editions.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import java.util.List;

/**
 * Template editions. Deleting one deletes its sections, articles and pullouts (ON DELETE CASCADE).
 */
@Dao
public interface TemplateEditionDao
{
    /**
     * Replaces any stored row that collides with this edition instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateEdition edition);

    @Delete
    void delete(TemplateEdition edition);

    /**
     * Matches only rows whose isDownloaded holds exactly 1.
     */
    @Query("SELECT * FROM TemplateEdition WHERE isDownloaded = 1")
    List<TemplateEdition> getDownloaded();
}
