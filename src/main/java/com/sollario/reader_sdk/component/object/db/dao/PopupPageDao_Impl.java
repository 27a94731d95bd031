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

import com.sollario.reader_sdk.component.object.content.PopupPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupPageDao_Impl implements PopupPageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PopupPage> __insertionAdapterOfPopupPage;

  private final EntityDeletionOrUpdateAdapter<PopupPage> __deletionAdapterOfPopupPage;

  public PopupPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopupPage = new EntityInsertionAdapter<PopupPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PopupPage entity) {
        if (entity.customUniqueId == null) statement.bindNull(1); else statement.bindString(1, entity.customUniqueId);
        if (entity.author == null) statement.bindNull(2); else statement.bindString(2, entity.author);
        if (entity.customArticleId == null) statement.bindNull(3); else statement.bindString(3, entity.customArticleId);
        statement.bindLong(4, entity.loadedSafely ? 1 : 0);
        if (entity.mediaObjects == null) statement.bindNull(5); else statement.bindString(5, entity.mediaObjects);
        if (entity.mediaObjectsFileName == null) statement.bindNull(6); else statement.bindString(6, entity.mediaObjectsFileName);
        if (entity.mediaObjectsUrl == null) statement.bindNull(7); else statement.bindString(7, entity.mediaObjectsUrl);
        if (entity.pageFileName == null) statement.bindNull(8); else statement.bindString(8, entity.pageFileName);
        statement.bindLong(9, entity.preview ? 1 : 0);
        statement.bindLong(10, entity.suggestDoublePageMode ? 1 : 0);
        if (entity.thumbnailFileName == null) statement.bindNull(11); else statement.bindString(11, entity.thumbnailFileName);
        if (entity.thumbnailUrl == null) statement.bindNull(12); else statement.bindString(12, entity.thumbnailUrl);
        if (entity.thumbsPageId == null) statement.bindNull(13); else statement.bindString(13, entity.thumbsPageId);
        if (entity.viewId == null) statement.bindNull(14); else statement.bindString(14, entity.viewId);
        if (entity.editionGuid == null) statement.bindNull(15); else statement.bindString(15, entity.editionGuid);
        if (entity.name == null) statement.bindNull(16); else statement.bindString(16, entity.name);
        statement.bindLong(17, entity.pageCount);
        statement.bindLong(18, entity.pageNum);
        statement.bindLong(19, entity.parentPage);
        if (entity.uniqueId == null) statement.bindNull(20); else statement.bindString(20, entity.uniqueId);
        if (entity.iosPid == null) statement.bindNull(21); else statement.bindString(21, entity.iosPid);
        if (entity.id == null) statement.bindNull(22); else statement.bindString(22, entity.id);
        if (entity.displayName == null) statement.bindNull(23); else statement.bindString(23, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(24); else statement.bindString(24, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(25); else statement.bindString(25, entity.contentType);
        if (entity.fileName == null) statement.bindNull(26); else statement.bindString(26, entity.fileName);
        statement.bindLong(27, entity.isBookmarked ? 1 : 0);
        statement.bindLong(28, entity.isDownloaded ? 1 : 0);
        if (entity.pageType == null) statement.bindNull(29); else statement.bindString(29, entity.pageType);
        if (entity.url == null) statement.bindNull(30); else statement.bindString(30, entity.url);
        if (entity.key == null) statement.bindNull(31); else statement.bindString(31, entity.key);
        statement.bindLong(32, entity.isFromZip ? 1 : 0);
        statement.bindLong(33, entity.isEncrypted ? 1 : 0);
        statement.bindLong(34, entity.lastModified);
      }
    };
    this.__deletionAdapterOfPopupPage = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `PopupPage` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PopupPage entity) {
        if (entity.id == null) statement.bindNull(1); else statement.bindString(1, entity.id);
      }
    };
  }

  @Override
  public void insert(final PopupPage... pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPopupPage.insert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PopupPage> getByEdition(final String editionGuid) {
    final String _sql = "SELECT * FROM PopupPage WHERE editionGuid = ? ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, editionGuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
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
      final List<PopupPage> _result = new ArrayList<PopupPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PopupPage _item = new PopupPage();
        _item.customUniqueId = _cursor.isNull(_cursorIndexOfCustomUniqueId) ? null : _cursor.getString(_cursorIndexOfCustomUniqueId);
        _item.author = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
        _item.customArticleId = _cursor.isNull(_cursorIndexOfCustomArticleId) ? null : _cursor.getString(_cursorIndexOfCustomArticleId);
        _item.loadedSafely = _cursor.getInt(_cursorIndexOfLoadedSafely) != 0;
        _item.mediaObjects = _cursor.isNull(_cursorIndexOfMediaObjects) ? null : _cursor.getString(_cursorIndexOfMediaObjects);
        _item.mediaObjectsFileName = _cursor.isNull(_cursorIndexOfMediaObjectsFileName) ? null : _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        _item.mediaObjectsUrl = _cursor.isNull(_cursorIndexOfMediaObjectsUrl) ? null : _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        _item.pageFileName = _cursor.isNull(_cursorIndexOfPageFileName) ? null : _cursor.getString(_cursorIndexOfPageFileName);
        _item.preview = _cursor.getInt(_cursorIndexOfPreview) != 0;
        _item.suggestDoublePageMode = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode) != 0;
        _item.thumbnailFileName = _cursor.isNull(_cursorIndexOfThumbnailFileName) ? null : _cursor.getString(_cursorIndexOfThumbnailFileName);
        _item.thumbnailUrl = _cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbsPageId = _cursor.isNull(_cursorIndexOfThumbsPageId) ? null : _cursor.getString(_cursorIndexOfThumbsPageId);
        _item.viewId = _cursor.isNull(_cursorIndexOfViewId) ? null : _cursor.getString(_cursorIndexOfViewId);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final PopupPage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPopupPage.handle(page);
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
