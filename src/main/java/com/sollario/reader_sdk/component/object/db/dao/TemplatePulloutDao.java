/*
 * Stores pullouts of template editions through Room and reads back all pullouts of one edition by
 * its guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.List;

/**
 * Pullouts (supplements) of template editions.
 */
@Dao
public interface TemplatePulloutDao
{
    /**
     * A pullout that clashes with a stored key replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplatePullout... pullouts);

    @Query("SELECT * FROM TemplatePullout WHERE editionGuid = :editionGuid")
    List<TemplatePullout> getByEdition(String editionGuid);
}
