/*
 * Stores sections of template editions through Room and reads back all sections of one edition by
 * its guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.List;

/**
 * Sections of template editions.
 */
@Dao
public interface TemplateSectionDao
{
    /**
     * A section that clashes with a stored key replaces that row rather than raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateSection... sections);

    @Query("SELECT * FROM TemplateSection WHERE editionGuid = :editionGuid")
    List<TemplateSection> getByEdition(String editionGuid);
}
