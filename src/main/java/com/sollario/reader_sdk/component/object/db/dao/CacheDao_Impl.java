/*
 * Carries out CacheDao on a RoomDatabase with hand-bound SQL. insert writes all sixteen
 * CachedObject fields through one reusable INSERT OR REPLACE statement, and deleteIn removes every
 * row of a folder, each inside a transaction that rolls back if the statement throws. get binds
 * the key, reads the first matching row into a new CachedObject and returns null when none
 * matches; its column names must match the ones insert writes.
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

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl implements CacheDao {
  private final RoomDatabase __db;

  // Compiled once per DAO and reused by each insert, binding one CachedObject at a time.
  private final EntityInsertionAdapter<CachedObject> __insertionAdapterOfCachedObject;

  public CacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedObject = new EntityInsertionAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the bind positions 1 to 16 used in bind, so adding a field means
        // adding its column, one more placeholder and its bind call at the matching index.
        return "INSERT OR REPLACE INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedObject entity) {
        // Strings bind as NULL when null and as text otherwise.
        if (entity.dirPath == null) statement.bindNull(1); else statement.bindString(1, entity.dirPath);
        if (entity.filename == null) statement.bindNull(2); else statement.bindString(2, entity.filename);
        statement.bindLong(3, entity.androidDownloadId);
        if (entity.key == null) statement.bindNull(4); else statement.bindString(4, entity.key);
        if (entity.type == null) statement.bindNull(5); else statement.bindString(5, entity.type);
        if (entity.url == null) statement.bindNull(6); else statement.bindString(6, entity.url);
        if (entity.hashedUrl == null) statement.bindNull(7); else statement.bindString(7, entity.hashedUrl);
        // Booleans are stored as 1 or 0; get turns any nonzero value back into true.
        statement.bindLong(8, entity.isFromCache ? 1 : 0);
        statement.bindLong(9, entity.isFromZip ? 1 : 0);
        if (entity.etag == null) statement.bindNull(10); else statement.bindString(10, entity.etag);
        // Dates and ttls are bound as plain longs, with no conversion.
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        if (entity.responseHeaders == null) statement.bindNull(15); else statement.bindString(15, entity.responseHeaders);
        if (entity.allResponseHeaders == null) statement.bindNull(16); else statement.bindString(16, entity.allResponseHeaders);
      }
    };
  }

  @Override
  public void insert(final CachedObject object) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCachedObject.insert(object);
      // Reached only if the insert did not throw; endTransaction then commits, and otherwise rolls
      // back while the exception goes on to the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIn(final String dirPath) {
    __db.assertNotSuspendingTransaction();
    // A new statement is compiled on each call.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM CachedObject WHERE dirPath = ?");
    // A null folder binds NULL, and since dirPath = NULL is never true in SQL, nothing is deleted.
    if (dirPath == null) _stmt.bindNull(1); else _stmt.bindString(1, dirPath);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CachedObject get(final String key) {
    final String _sql = "SELECT * FROM CachedObject WHERE `key` = ?";
    // Takes a pooled query with one argument slot; release in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which matches no row, so get returns null.
    if (key == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, key);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor not to be copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent, so the table must
      // have all sixteen columns.
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfAndroidDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      // The name here, semicolon included, is the same one insert writes to.
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      // Only the first row is read; any further rows with the same key are ignored.
      if (_cursor.moveToFirst()) {
        final CachedObject _item = new CachedObject();
        // Text columns holding NULL come back as null; numeric columns are read straight as longs
        // or ints.
        _item.dirPath = _cursor.isNull(_cursorIndexOfDirPath) ? null : _cursor.getString(_cursorIndexOfDirPath);
        _item.filename = _cursor.isNull(_cursorIndexOfFilename) ? null : _cursor.getString(_cursorIndexOfFilename);
        _item.androidDownloadId = _cursor.getLong(_cursorIndexOfAndroidDownloadId);
        _item.key = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
        _item.type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        _item.url = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        _item.hashedUrl = _cursor.isNull(_cursorIndexOfHashedUrl) ? null : _cursor.getString(_cursorIndexOfHashedUrl);
        _item.isFromCache = _cursor.getInt(_cursorIndexOfIsFromCache) != 0;
        _item.isFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.etag = _cursor.isNull(_cursorIndexOfEtag) ? null : _cursor.getString(_cursorIndexOfEtag);
        _item.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _item.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _item.responseHeaders = _cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders);
        _item.allResponseHeaders = _cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when reading fails, so the cursor is closed and the query returned to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Every field binds as a string, long or boolean, so no type converters are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
