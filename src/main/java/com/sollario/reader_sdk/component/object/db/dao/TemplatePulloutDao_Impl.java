/*
 * Room's implementation of TemplatePulloutDao, working on the RoomDatabase given to the
 * constructor. insert writes each pullout through one prepared INSERT OR REPLACE statement inside
 * a transaction. getByEdition runs a pooled query, maps each cursor row onto a new TemplatePullout
 * and returns them as a list. The insertion adapter is built once in the constructor and reused by
 * every insert call.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePulloutDao_Impl implements TemplatePulloutDao {
  private final RoomDatabase __db;

  // Holds the insert SQL from createQuery and, for each pullout passed in, fills its placeholders
  // from that entity through bind.
  private final EntityInsertionAdapter<TemplatePullout> __insertionAdapterOfTemplatePullout;

  public TemplatePulloutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplatePullout = new EntityInsertionAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the placeholder numbers used in bind: filtered is 1, name 2,
        // sectionid 3, thumbnail 4, editionGuid 5.
        return "INSERT OR REPLACE INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplatePullout entity) {
        // SQLite has no boolean type, so filtered is stored as 1 or 0; getByEdition reads any
        // nonzero value back as true.
        statement.bindLong(1, entity.filtered ? 1 : 0);
        // Null fields are bound as SQL NULL so that bindString is never handed null.
        if (entity.name == null) statement.bindNull(2); else statement.bindString(2, entity.name);
        if (entity.sectionid == null) statement.bindNull(3); else statement.bindString(3, entity.sectionid);
        if (entity.thumbnail == null) statement.bindNull(4); else statement.bindString(4, entity.thumbnail);
        if (entity.editionGuid == null) statement.bindNull(5); else statement.bindString(5, entity.editionGuid);
      }
    };
  }

  @Override
  public void insert(final TemplatePullout... pullouts) {
    __db.assertNotSuspendingTransaction();
    // All pullouts of one call share a transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplatePullout.insert(pullouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplatePullout> getByEdition(final String editionGuid) {
    final String _sql = "SELECT * FROM TemplatePullout WHERE editionGuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL, and editionGuid = NULL is never true in SQL, so the list comes back
    // empty.
    if (editionGuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, editionGuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here.
      final int _cursorIndexOfFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "filtered");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSectionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionid");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final List<TemplatePullout> _result = new ArrayList<TemplatePullout>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePullout _item = new TemplatePullout();
        _item.filtered = _cursor.getInt(_cursorIndexOfFiltered) != 0;
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.sectionid = _cursor.isNull(_cursorIndexOfSectionid) ? null : _cursor.getString(_cursorIndexOfSectionid);
        _item.thumbnail = _cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail);
        _item.editionGuid = _cursor.isNull(_cursorIndexOfEditionGuid) ? null : _cursor.getString(_cursorIndexOfEditionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
