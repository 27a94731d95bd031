/*
 * Stores and reads ReaderPage rows through a RoomDatabase. The constructor builds a single
 * insertion adapter whose INSERT OR REPLACE statement is reused by insert. getBookmarked runs a
 * pooled SELECT with no parameters and maps each row, column by column, into a new ReaderPage.
 * Inserts are transactional and blocking, so callers must stay out of suspending transactions.
 * Nullable strings are written as SQL NULL and read back as null; booleans are written as 1 or 0
 * and read back as nonzero, which is how the isBookmarked = 1 filter finds pages saved with
 * isBookmarked set.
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

import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderPageDao_Impl implements ReaderPageDao {
  private final RoomDatabase __db;

  // Holds the one reusable insert statement. With no delete adapter here, a page stored through
  // this class can only be overwritten by inserting it again, not removed.
  private final EntityInsertionAdapter<ReaderPage> __insertionAdapterOfReaderPage;

  // Prepares the insert adapter against the given database once, so each insert call reuses it.
  public ReaderPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaderPage = new EntityInsertionAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirty-one columns with thirty-one placeholders, listed in the order bind fills them. A
        // new field must be added both here and at the matching position in bind; otherwise every
        // later value lands in the wrong column.
        return "INSERT OR REPLACE INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ReaderPage entity) {
        // Position 1 is loadedSafely, stored as 1 or 0; the remaining positions follow the column
        // list above through 31, lastModified.
        statement.bindLong(1, entity.loadedSafely ? 1 : 0);
        // Nullable strings take the bindNull branch, so a null field is saved as SQL NULL and
        // comes back as null from getBookmarked.
        if (entity.mediaObjects == null) statement.bindNull(2); else statement.bindString(2, entity.mediaObjects);
        if (entity.mediaObjectsFileName == null) statement.bindNull(3); else statement.bindString(3, entity.mediaObjectsFileName);
        if (entity.mediaObjectsUrl == null) statement.bindNull(4); else statement.bindString(4, entity.mediaObjectsUrl);
        if (entity.pageFileName == null) statement.bindNull(5); else statement.bindString(5, entity.pageFileName);
        statement.bindLong(6, entity.preview ? 1 : 0);
        statement.bindLong(7, entity.suggestDoublePageMode ? 1 : 0);
        if (entity.thumbnailFileName == null) statement.bindNull(8); else statement.bindString(8, entity.thumbnailFileName);
        if (entity.thumbnailUrl == null) statement.bindNull(9); else statement.bindString(9, entity.thumbnailUrl);
        if (entity.thumbsPageId == null) statement.bindNull(10); else statement.bindString(10, entity.thumbsPageId);
        if (entity.viewId == null) statement.bindNull(11); else statement.bindString(11, entity.viewId);
        if (entity.editionGuid == null) statement.bindNull(12); else statement.bindString(12, entity.editionGuid);
        if (entity.name == null) statement.bindNull(13); else statement.bindString(13, entity.name);
        // pageCount, pageNum and parentPage are ints widened to longs; for example, pageNum 3 is
        // stored as the integer 3 and read back with getInt.
        statement.bindLong(14, entity.pageCount);
        statement.bindLong(15, entity.pageNum);
        statement.bindLong(16, entity.parentPage);
        if (entity.uniqueId == null) statement.bindNull(17); else statement.bindString(17, entity.uniqueId);
        if (entity.iosPid == null) statement.bindNull(18); else statement.bindString(18, entity.iosPid);
        if (entity.id == null) statement.bindNull(19); else statement.bindString(19, entity.id);
        if (entity.displayName == null) statement.bindNull(20); else statement.bindString(20, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(21); else statement.bindString(21, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(22); else statement.bindString(22, entity.contentType);
        if (entity.fileName == null) statement.bindNull(23); else statement.bindString(23, entity.fileName);
        // A bookmarked page stores 1 at position 24, the value getBookmarked filters on; a page
        // that is not bookmarked stores 0 and is left out.
        statement.bindLong(24, entity.isBookmarked ? 1 : 0);
        statement.bindLong(25, entity.isDownloaded ? 1 : 0);
        if (entity.pageType == null) statement.bindNull(26); else statement.bindString(26, entity.pageType);
        if (entity.url == null) statement.bindNull(27); else statement.bindString(27, entity.url);
        if (entity.key == null) statement.bindNull(28); else statement.bindString(28, entity.key);
        statement.bindLong(29, entity.isFromZip ? 1 : 0);
        statement.bindLong(30, entity.isEncrypted ? 1 : 0);
        statement.bindLong(31, entity.lastModified);
      }
    };
  }

  @Override
  public void insert(final ReaderPage... items) {
    // Refuses to run inside a suspending transaction, because this method blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // One transaction spans all items. An exception on any page skips setTransactionSuccessful,
    // and endTransaction then rolls back every page written so far, so a batch is saved whole or
    // not at all.
    __db.beginTransaction();
    try {
      // Executes the shared statement once per page, in array order; an empty array inserts
      // nothing and the transaction commits.
      __insertionAdapterOfReaderPage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReaderPage> getBookmarked() {
    final String _sql = "SELECT * FROM ReaderPage WHERE isBookmarked = 1";
    // There are no arguments, so the statement gets zero binding slots; it is handed back to the
    // pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Not wrapped in a transaction. The cursor is used directly rather than copied, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All thirty-one indices are resolved by name before iterating, so a renamed or dropped
      // column fails here with an exception rather than yielding a half-filled page.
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
      // Capacity comes from the row count; with no bookmarks the loop never runs and an empty list
      // is returned.
      final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderPage _item = new ReaderPage();
        // Booleans decode as != 0, so any nonzero stored value reads as true; preview,
        // suggestDoublePageMode and the other flags follow the same rule.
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
        // Integer columns have no null check and are read straight into primitive fields.
        _item.pageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.parentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.uniqueId = _cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId);
        _item.iosPid = _cursor.isNull(_cursorIndexOfIosPid) ? null : _cursor.getString(_cursorIndexOfIosPid);
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
        _item.contentDir = _cursor.isNull(_cursorIndexOfContentDir) ? null : _cursor.getString(_cursorIndexOfContentDir);
        _item.contentType = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
        _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        // True for every row returned here, since the WHERE clause only admits isBookmarked = 1.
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
      // Runs even when mapping throws, closing the cursor and then returning the statement to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed: every field is a String, boolean, int or long that SQLite stores
    // directly.
    return Collections.emptyList();
  }
}
