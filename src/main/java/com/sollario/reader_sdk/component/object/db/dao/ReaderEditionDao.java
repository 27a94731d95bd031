package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

/**
 * Editions of the replica reader (table ReaderEdition).
 */
@Dao
public interface ReaderEditionDao
{
}
