package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

/**
 * Popup (article) pages of replica editions (table PopupPage).
 */
@Dao
public interface PopupPageDao
{
}
