/*
 * Carries out the three TemplateEditionDao operations against a RoomDatabase. The constructor
 * builds two adapters once. One is an insertion adapter whose INSERT OR REPLACE statement names 37
 * columns and whose bind fills them by position from the entity's public fields. The other is a
 * deletion adapter that binds only id. insert and delete each run their adapter inside a
 * transaction that commits only if the adapter returns normally. getDownloaded resolves each
 * column index once, then copies every column of each row into a fresh TemplateEdition. The column
 * list, the bind positions and the cursor reads must change together.
 */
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

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateEditionDao_Impl implements TemplateEditionDao {
  // Used by both methods and both adapters, so the transaction opened in insert or delete covers
  // the adapter's statement.
  private final RoomDatabase __db;

  // Built once and reused by every insert call; it holds the INSERT OR REPLACE text and the
  // mapping from a TemplateEdition to its placeholders.
  private final EntityInsertionAdapter<TemplateEdition> __insertionAdapterOfTemplateEdition;

  // Although this adapter type also serves updates, it is configured here only with a DELETE keyed
  // on id.
  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __deletionAdapterOfTemplateEdition;

  // Requires a non-null database; no SQL runs here, because the adapters compile their statements
  // only when first used.
  public TemplateEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEdition = new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a new row that collides with a stored one on a primary key or unique
        // constraint takes its place, so insert also acts as an update. The 37 placeholders pair
        // with the 37 listed columns in order; a new field needs an entry in both lists and in
        // bind at the same position.
        return "INSERT OR REPLACE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEdition entity) {
        if (entity.flow == null) statement.bindNull(1); else statement.bindString(1, entity.flow);
        if (entity.image == null) statement.bindNull(2); else statement.bindString(2, entity.image);
        // Booleans are stored as INTEGER 1 or 0; for example, islive = true binds 1.
        statement.bindLong(3, entity.islive ? 1 : 0);
        if (entity.datemode == null) statement.bindNull(4); else statement.bindString(4, entity.datemode);
        if (entity.articlemode == null) statement.bindNull(5); else statement.bindString(5, entity.articlemode);
        // lastprocessed is bound with bindLong unchanged, with no unit conversion; epochPubDate,
        // downloadTime and lastModified are handled the same way.
        statement.bindLong(6, entity.lastprocessed);
        statement.bindLong(7, entity.silentpushsent ? 1 : 0);
        if (entity.applicationguid == null) statement.bindNull(8); else statement.bindString(8, entity.applicationguid);
        statement.bindLong(9, entity.finishedprocessing ? 1 : 0);
        if (entity.cache == null) statement.bindNull(10); else statement.bindString(10, entity.cache);
        statement.bindLong(11, entity.epochPubDate);
        if (entity.editionRules == null) statement.bindNull(12); else statement.bindString(12, entity.editionRules);
        if (entity.mPageBrowserSections == null) statement.bindNull(13); else statement.bindString(13, entity.mPageBrowserSections);
        if (entity.lastModifiedString == null) statement.bindNull(14); else statement.bindString(14, entity.lastModifiedString);
        if (entity.popupListFileName == null) statement.bindNull(15); else statement.bindString(15, entity.popupListFileName);
        if (entity.popupListUrl == null) statement.bindNull(16); else statement.bindString(16, entity.popupListUrl);
        if (entity.publicationName == null) statement.bindNull(17); else statement.bindString(17, entity.publicationName);
        statement.bindLong(18, entity.downloadTime);
        if (entity.date == null) statement.bindNull(19); else statement.bindString(19, entity.date);
        if (entity.name == null) statement.bindNull(20); else statement.bindString(20, entity.name);
        // pageCount is bound with bindLong and read back with getInt.
        statement.bindLong(21, entity.pageCount);
        if (entity.sections == null) statement.bindNull(22); else statement.bindString(22, entity.sections);
        if (entity.publicationId == null) statement.bindNull(23); else statement.bindString(23, entity.publicationId);
        if (entity.zipUrl == null) statement.bindNull(24); else statement.bindString(24, entity.zipUrl);
        // id is the column the delete statement matches on. Positions 25 to 37 hold the thirteen
        // columns id through lastModified, in the same order that TemplatePage uses at its
        // positions 45 to 57.
        if (entity.id == null) statement.bindNull(25); else statement.bindString(25, entity.id);
        if (entity.displayName == null) statement.bindNull(26); else statement.bindString(26, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(27); else statement.bindString(27, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(28); else statement.bindString(28, entity.contentType);
        if (entity.fileName == null) statement.bindNull(29); else statement.bindString(29, entity.fileName);
        statement.bindLong(30, entity.isBookmarked ? 1 : 0);
        // Written as exactly 1 or 0, which is the form getDownloaded's isDownloaded = 1 filter
        // matches. An edition saved with true is returned by that query, and one saved with false
        // is not.
        statement.bindLong(31, entity.isDownloaded ? 1 : 0);
        if (entity.pageType == null) statement.bindNull(32); else statement.bindString(32, entity.pageType);
        if (entity.url == null) statement.bindNull(33); else statement.bindString(33, entity.url);
        if (entity.key == null) statement.bindNull(34); else statement.bindString(34, entity.key);
        statement.bindLong(35, entity.isFromZip ? 1 : 0);
        statement.bindLong(36, entity.isEncrypted ? 1 : 0);
        statement.bindLong(37, entity.lastModified);
      }
    };
    this.__deletionAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only id picks the row, so a TemplateEdition with just id set is enough to delete it; all
        // other fields of the argument are ignored.
        return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEdition entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting an edition without
        // an id removes no row and raises no error.
        if (entity.id == null) statement.bindNull(1); else statement.bindString(1, entity.id);
      }
    };
  }

  // If an outer transaction is already open on this database, this one nests inside it, and the
  // write commits only when the outer one does.
  @Override
  public void insert(final TemplateEdition edition) {
    // Throws IllegalStateException when called from a coroutine context inherited from a
    // suspending transaction, because this blocking call would not run within that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateEdition.insert(edition);
      // Reached only if the adapter returns; if it throws, this line is skipped and endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths, committing or rolling back; without it the transaction would stay open
      // on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TemplateEdition edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but that count is discarded, so a caller cannot
      // tell whether any row matched.
      __deletionAdapterOfTemplateEdition.handle(edition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplateEdition> getDownloaded() {
    final String _sql = "SELECT * FROM TemplateEdition WHERE isDownloaded = 1";
    // Takes a query object for this SQL with zero bind arguments from Room's shared pool; the
    // finally block has to release it so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means the query cannot be
    // cancelled; the cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so rows are read by number and
      // the table's column order does not matter; a missing column throws IllegalArgumentException
      // here instead of reading the wrong data.
      final int _cursorIndexOfFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "flow");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIslive = CursorUtil.getColumnIndexOrThrow(_cursor, "islive");
      final int _cursorIndexOfDatemode = CursorUtil.getColumnIndexOrThrow(_cursor, "datemode");
      final int _cursorIndexOfArticlemode = CursorUtil.getColumnIndexOrThrow(_cursor, "articlemode");
      final int _cursorIndexOfLastprocessed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastprocessed");
      final int _cursorIndexOfSilentpushsent = CursorUtil.getColumnIndexOrThrow(_cursor, "silentpushsent");
      final int _cursorIndexOfApplicationguid = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationguid");
      final int _cursorIndexOfFinishedprocessing = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedprocessing");
      final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
      final int _cursorIndexOfEpochPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "epochPubDate");
      final int _cursorIndexOfEditionRules = CursorUtil.getColumnIndexOrThrow(_cursor, "editionRules");
      final int _cursorIndexOfMPageBrowserSections = CursorUtil.getColumnIndexOrThrow(_cursor, "mPageBrowserSections");
      final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedString");
      final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "popupListFileName");
      final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "popupListUrl");
      final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationName");
      final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
      final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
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
      // Presized to the row count. When no edition is downloaded the loop never runs and an empty
      // list, never null, is returned.
      final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row gets its own object, built with the no-argument constructor and filled field by
        // field, so list elements share no state.
        final TemplateEdition _item = new TemplateEdition();
        // Nullable columns are tested with isNull first, so a stored NULL comes back as null,
        // mirroring how bind wrote it.
        _item.flow = _cursor.isNull(_cursorIndexOfFlow) ? null : _cursor.getString(_cursorIndexOfFlow);
        _item.image = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
        // Any non-zero integer reads as true, for example 1 gives true and 0 gives false.
        _item.islive = _cursor.getInt(_cursorIndexOfIslive) != 0;
        _item.datemode = _cursor.isNull(_cursorIndexOfDatemode) ? null : _cursor.getString(_cursorIndexOfDatemode);
        _item.articlemode = _cursor.isNull(_cursorIndexOfArticlemode) ? null : _cursor.getString(_cursorIndexOfArticlemode);
        // Primitive columns are read without a null test; bind always stores a number for them.
        _item.lastprocessed = _cursor.getLong(_cursorIndexOfLastprocessed);
        _item.silentpushsent = _cursor.getInt(_cursorIndexOfSilentpushsent) != 0;
        _item.applicationguid = _cursor.isNull(_cursorIndexOfApplicationguid) ? null : _cursor.getString(_cursorIndexOfApplicationguid);
        _item.finishedprocessing = _cursor.getInt(_cursorIndexOfFinishedprocessing) != 0;
        _item.cache = _cursor.isNull(_cursorIndexOfCache) ? null : _cursor.getString(_cursorIndexOfCache);
        _item.epochPubDate = _cursor.getLong(_cursorIndexOfEpochPubDate);
        _item.editionRules = _cursor.isNull(_cursorIndexOfEditionRules) ? null : _cursor.getString(_cursorIndexOfEditionRules);
        _item.mPageBrowserSections = _cursor.isNull(_cursorIndexOfMPageBrowserSections) ? null : _cursor.getString(_cursorIndexOfMPageBrowserSections);
        _item.lastModifiedString = _cursor.isNull(_cursorIndexOfLastModifiedString) ? null : _cursor.getString(_cursorIndexOfLastModifiedString);
        _item.popupListFileName = _cursor.isNull(_cursorIndexOfPopupListFileName) ? null : _cursor.getString(_cursorIndexOfPopupListFileName);
        _item.popupListUrl = _cursor.isNull(_cursorIndexOfPopupListUrl) ? null : _cursor.getString(_cursorIndexOfPopupListUrl);
        _item.publicationName = _cursor.isNull(_cursorIndexOfPublicationName) ? null : _cursor.getString(_cursorIndexOfPublicationName);
        _item.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _item.date = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.sections = _cursor.isNull(_cursorIndexOfSections) ? null : _cursor.getString(_cursorIndexOfSections);
        _item.publicationId = _cursor.isNull(_cursorIndexOfPublicationId) ? null : _cursor.getString(_cursorIndexOfPublicationId);
        _item.zipUrl = _cursor.isNull(_cursorIndexOfZipUrl) ? null : _cursor.getString(_cursorIndexOfZipUrl);
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
        _item.contentDir = _cursor.isNull(_cursorIndexOfContentDir) ? null : _cursor.getString(_cursorIndexOfContentDir);
        _item.contentType = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
        _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        // Always true for the rows returned here, because the WHERE clause admits only
        // isDownloaded = 1.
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
      // Runs even if a column lookup or read throws, so neither the cursor nor the pooled query
      // object is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every mapped field is a String, boolean, int or long that SQLite binds directly,
  // so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
