package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.PageZero;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageZeroDao_Impl implements PageZeroDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageZero> __insertionAdapterOfPageZero;

  private final EntityDeletionOrUpdateAdapter<PageZero> __deletionAdapterOfPageZero;

  public PageZeroDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageZero = new EntityInsertionAdapter<PageZero>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PageZero entity) {
        if (entity.offlineImage == null) statement.bindNull(1); else statement.bindString(1, entity.offlineImage);
        if (entity.webviewUrl == null) statement.bindNull(2); else statement.bindString(2, entity.webviewUrl);
        if (entity.sections == null) statement.bindNull(3); else statement.bindString(3, entity.sections);
        if (entity.editionGuid == null) statement.bindNull(4); else statement.bindString(4, entity.editionGuid);
        if (entity.name == null) statement.bindNull(5); else statement.bindString(5, entity.name);
        statement.bindLong(6, entity.pageCount);
        statement.bindLong(7, entity.pageNum);
        statement.bindLong(8, entity.parentPage);
        if (entity.uniqueId == null) statement.bindNull(9); else statement.bindString(9, entity.uniqueId);
        if (entity.iosPid == null) statement.bindNull(10); else statement.bindString(10, entity.iosPid);
        if (entity.id == null) statement.bindNull(11); else statement.bindString(11, entity.id);
        if (entity.displayName == null) statement.bindNull(12); else statement.bindString(12, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(13); else statement.bindString(13, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(14); else statement.bindString(14, entity.contentType);
        if (entity.fileName == null) statement.bindNull(15); else statement.bindString(15, entity.fileName);
        statement.bindLong(16, entity.isBookmarked ? 1 : 0);
        statement.bindLong(17, entity.isDownloaded ? 1 : 0);
        if (entity.pageType == null) statement.bindNull(18); else statement.bindString(18, entity.pageType);
        if (entity.url == null) statement.bindNull(19); else statement.bindString(19, entity.url);
        if (entity.key == null) statement.bindNull(20); else statement.bindString(20, entity.key);
        statement.bindLong(21, entity.isFromZip ? 1 : 0);
        statement.bindLong(22, entity.isEncrypted ? 1 : 0);
        statement.bindLong(23, entity.lastModified);
      }
    };
    this.__deletionAdapterOfPageZero = new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `PageZero` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PageZero entity) {
        if (entity.id == null) statement.bindNull(1); else statement.bindString(1, entity.id);
      }
    };
  }

  @Override
  public void insert(final PageZero page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageZero.insert(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PageZero getByEdition(final String editionGuid) {
    final String _sql = "SELECT * FROM PageZero WHERE editionGuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, editionGuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOfflineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineImage");
      final int _cursorIndexOfWebviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webviewUrl");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final PageZero _result;
      if (_cursor.moveToFirst()) {
        final PageZero _item = new PageZero();
        _item.offlineImage = _cursor.isNull(_cursorIndexOfOfflineImage) ? null : _cursor.getString(_cursorIndexOfOfflineImage);
        _item.webviewUrl = _cursor.isNull(_cursorIndexOfWebviewUrl) ? null : _cursor.getString(_cursorIndexOfWebviewUrl);
        _item.sections = _cursor.isNull(_cursorIndexOfSections) ? null : _cursor.getString(_cursorIndexOfSections);
        _item.editionGuid = _cursor.isNull(_cursorIndexOfEditionGuid) ? null : _cursor.getString(_cursorIndexOfEditionGuid);
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.pageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.parentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.uniqueId = _cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId);
        _item.iosPid = _cursor.isNull(_cursorIndexOfIosPid) ? null : _cursor.getString(_cursorIndexOfIosPid);
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
        _item.contentDir = _cursor.isNull(_cursorIndexOfContentDir) ? null : _cursor.getString(_cursorIndexOfContentDir);
        _item.contentType = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
        _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.pageType = _cursor.isNull(_cursorIndexOfPageType) ? null : _cursor.getString(_cursorIndexOfPageType);
        _item.url = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        _item.key = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
        _item.isFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.isEncrypted = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0;
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final PageZero page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageZero.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
