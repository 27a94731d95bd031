package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

/**
 * Pages of replica editions (table ReaderPage).
 */
@Dao
public interface ReaderPageDao
{
}
