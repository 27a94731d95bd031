package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

/**
 * Pages of template editions (table TemplatePage).
 */
@Dao
public interface TemplatePageDao
{
}
