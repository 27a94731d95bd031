/*
 * Declares how template articles are saved in bulk and fetched per edition in section order.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.List;

/**
 * Articles of template editions, read back in their order within a section.
 */
@Dao
public interface TemplateArticleDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateArticle... articles);

    /**
     * A null editionGuid matches no rows, so the result is an empty list.
     */
    @Query("SELECT * FROM TemplateArticle WHERE editionGuid = :editionGuid ORDER BY orderInSection")
    List<TemplateArticle> getByEdition(String editionGuid);
}
