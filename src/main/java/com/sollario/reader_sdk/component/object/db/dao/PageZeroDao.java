package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

/**
 * Page zero of editions, the page shown before page one (table PageZero).
 */
@Dao
public interface PageZeroDao
{
}
