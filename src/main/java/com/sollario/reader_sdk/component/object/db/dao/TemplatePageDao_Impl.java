/*
 * Writes TemplatePage rows and reads bookmarked ones back for TemplatePageDao, working directly on
 * a RoomDatabase. One insertion adapter, built in the constructor, owns a 57-column INSERT OR
 * REPLACE statement and a bind that copies the entity's public fields into it by position. insert
 * hands any number of pages to that adapter inside one transaction, so a batch is written all or
 * nothing. getBookmarked resolves each column index once, then builds a new TemplatePage per row
 * by reversing the bind mapping, turning 1 or 0 back into a boolean and NULL back into null.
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

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePageDao_Impl implements TemplatePageDao {
  // Shared by the adapter and both methods; the transaction begun in insert covers the adapter's
  // statement because both use this same database.
  private final RoomDatabase __db;

  // Created once and reused for every page of every insert call; it keeps one compiled statement
  // and rebinds it for each item.
  private final EntityInsertionAdapter<TemplatePage> __insertionAdapterOfTemplatePage;

  // Requires a non-null database; no SQL runs here, because the adapter compiles its statement on
  // first use.
  public TemplatePageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplatePage = new EntityInsertionAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // 57 columns and 57 placeholders, paired by order. INSERT OR REPLACE makes a page that
        // collides with a stored row on a primary key or unique column overwrite that row.
        // Inserting the same page again, for example after flipping isBookmarked, therefore
        // updates it instead of failing.
        return "INSERT OR REPLACE INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`isPage0`,`advertType`,`highResImageUrl`,`pagesInImage`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplatePage entity) {
        // Nullable String fields bind SQL NULL rather than an empty string, so getBookmarked can
        // hand back null unchanged.
        if (entity.level == null) statement.bindNull(1); else statement.bindString(1, entity.level);
        if (entity.section == null) statement.bindNull(2); else statement.bindString(2, entity.section);
        if (entity.articles == null) statement.bindNull(3); else statement.bindString(3, entity.articles);
        // mAdverts, like articles, mPuzzles, mHyperlinks and mediaObjects, is a plain String
        // column; whatever structure it carries is stored as text and not parsed here.
        if (entity.mAdverts == null) statement.bindNull(4); else statement.bindString(4, entity.mAdverts);
        // Booleans are stored as 1 or 0; isFullPage = false binds 0.
        statement.bindLong(5, entity.isFullPage ? 1 : 0);
        // platformId is bound with bindLong and read back with getInt; orderBy, pagesInImage,
        // pageCount, pageNum and parentPage take the same path.
        statement.bindLong(6, entity.platformId);
        if (entity.originalTemplateName == null) statement.bindNull(7); else statement.bindString(7, entity.originalTemplateName);
        if (entity.templateName == null) statement.bindNull(8); else statement.bindString(8, entity.templateName);
        if (entity.sectionColour == null) statement.bindNull(9); else statement.bindString(9, entity.sectionColour);
        statement.bindLong(10, entity.orderBy);
        // isSectionPage is a String, not a boolean, so it is bound as text, with null kept as
        // NULL, unlike the 1/0 flags around it.
        if (entity.isSectionPage == null) statement.bindNull(11); else statement.bindString(11, entity.isSectionPage);
        if (entity.mPuzzles == null) statement.bindNull(12); else statement.bindString(12, entity.mPuzzles);
        if (entity.mHyperlinks == null) statement.bindNull(13); else statement.bindString(13, entity.mHyperlinks);
        if (entity.appendToUrl == null) statement.bindNull(14); else statement.bindString(14, entity.appendToUrl);
        statement.bindLong(15, entity.external ? 1 : 0);
        statement.bindLong(16, entity.interactive ? 1 : 0);
        statement.bindLong(17, entity.disableDoubleTap ? 1 : 0);
        statement.bindLong(18, entity.disableLoadInAdvance ? 1 : 0);
        statement.bindLong(19, entity.pullout ? 1 : 0);
        statement.bindLong(20, entity.isPage0 ? 1 : 0);
        if (entity.advertType == null) statement.bindNull(21); else statement.bindString(21, entity.advertType);
        if (entity.highResImageUrl == null) statement.bindNull(22); else statement.bindString(22, entity.highResImageUrl);
        statement.bindLong(23, entity.pagesInImage);
        if (entity.customUniqueId == null) statement.bindNull(24); else statement.bindString(24, entity.customUniqueId);
        if (entity.author == null) statement.bindNull(25); else statement.bindString(25, entity.author);
        if (entity.customArticleId == null) statement.bindNull(26); else statement.bindString(26, entity.customArticleId);
        statement.bindLong(27, entity.loadedSafely ? 1 : 0);
        if (entity.mediaObjects == null) statement.bindNull(28); else statement.bindString(28, entity.mediaObjects);
        if (entity.mediaObjectsFileName == null) statement.bindNull(29); else statement.bindString(29, entity.mediaObjectsFileName);
        if (entity.mediaObjectsUrl == null) statement.bindNull(30); else statement.bindString(30, entity.mediaObjectsUrl);
        if (entity.pageFileName == null) statement.bindNull(31); else statement.bindString(31, entity.pageFileName);
        statement.bindLong(32, entity.preview ? 1 : 0);
        statement.bindLong(33, entity.suggestDoublePageMode ? 1 : 0);
        if (entity.thumbnailFileName == null) statement.bindNull(34); else statement.bindString(34, entity.thumbnailFileName);
        if (entity.thumbnailUrl == null) statement.bindNull(35); else statement.bindString(35, entity.thumbnailUrl);
        if (entity.thumbsPageId == null) statement.bindNull(36); else statement.bindString(36, entity.thumbsPageId);
        if (entity.viewId == null) statement.bindNull(37); else statement.bindString(37, entity.viewId);
        // editionGuid is stored as ordinary text; this adapter does not check it against the
        // TemplateEdition table.
        if (entity.editionGuid == null) statement.bindNull(38); else statement.bindString(38, entity.editionGuid);
        if (entity.name == null) statement.bindNull(39); else statement.bindString(39, entity.name);
        statement.bindLong(40, entity.pageCount);
        statement.bindLong(41, entity.pageNum);
        // parentPage is primitive, so a number is always bound and there is no NULL case.
        statement.bindLong(42, entity.parentPage);
        if (entity.uniqueId == null) statement.bindNull(43); else statement.bindString(43, entity.uniqueId);
        if (entity.iosPid == null) statement.bindNull(44); else statement.bindString(44, entity.iosPid);
        // From position 45 on, the thirteen columns id through lastModified appear in the same
        // order as TemplateEdition's positions 25 to 37.
        if (entity.id == null) statement.bindNull(45); else statement.bindString(45, entity.id);
        if (entity.displayName == null) statement.bindNull(46); else statement.bindString(46, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(47); else statement.bindString(47, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(48); else statement.bindString(48, entity.contentType);
        if (entity.fileName == null) statement.bindNull(49); else statement.bindString(49, entity.fileName);
        // Written as exactly 1 or 0, which is the form getBookmarked's isBookmarked = 1 filter
        // matches.
        statement.bindLong(50, entity.isBookmarked ? 1 : 0);
        statement.bindLong(51, entity.isDownloaded ? 1 : 0);
        if (entity.pageType == null) statement.bindNull(52); else statement.bindString(52, entity.pageType);
        if (entity.url == null) statement.bindNull(53); else statement.bindString(53, entity.url);
        if (entity.key == null) statement.bindNull(54); else statement.bindString(54, entity.key);
        statement.bindLong(55, entity.isFromZip ? 1 : 0);
        statement.bindLong(56, entity.isEncrypted ? 1 : 0);
        // Last binding; the adapter then executes the statement, once for each page passed to
        // insert.
        statement.bindLong(57, entity.lastModified);
      }
    };
  }

  // Zero pages still opens and commits an empty transaction. If one call carries two pages that
  // collide, they are written in order and REPLACE leaves the later one stored.
  @Override
  public void insert(final TemplatePage... items) {
    // Throws IllegalStateException when called from a coroutine context inherited from a
    // suspending transaction, because this blocking batch would not run within that transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction spans the whole batch. For three pages where the third insert throws, the
    // first two are rolled back as well. If an outer transaction is open, this one nests inside
    // it.
    __db.beginTransaction();
    try {
      // The adapter loops over the items, binding and executing its single statement for each; no
      // row ids are returned.
      __insertionAdapterOfTemplatePage.insert(items);
      // Reached only when every page was written; any exception skips it, so endTransaction rolls
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths, committing or rolling back; without it the transaction would stay open
      // on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplatePage> getBookmarked() {
    final String _sql = "SELECT * FROM TemplatePage WHERE isBookmarked = 1";
    // Takes a query object for this SQL with zero bind arguments from Room's shared pool; it must
    // be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means the query cannot be
    // cancelled; the cursor stays open until closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 57 indexes are looked up by name once, before the loop, so each row is read by number
      // and the table's physical column order does not matter. A missing column throws
      // IllegalArgumentException here instead of reading wrong data.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPage0");
      final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertType");
      final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "highResImageUrl");
      final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesInImage");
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
      // Presized to the row count. With no bookmarked pages the loop never runs and an empty list,
      // never null, is returned.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A new object per row, built with the no-argument constructor, so returned pages share no
        // state.
        final TemplatePage _item = new TemplatePage();
        // Nullable columns are tested with isNull first, so a stored NULL comes back as null,
        // matching what bind wrote.
        _item.level = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getString(_cursorIndexOfLevel);
        _item.section = _cursor.isNull(_cursorIndexOfSection) ? null : _cursor.getString(_cursorIndexOfSection);
        _item.articles = _cursor.isNull(_cursorIndexOfArticles) ? null : _cursor.getString(_cursorIndexOfArticles);
        _item.mAdverts = _cursor.isNull(_cursorIndexOfMAdverts) ? null : _cursor.getString(_cursorIndexOfMAdverts);
        // Any non-zero integer reads as true, for example 1 gives true and 0 gives false.
        _item.isFullPage = _cursor.getInt(_cursorIndexOfIsFullPage) != 0;
        _item.platformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.originalTemplateName = _cursor.isNull(_cursorIndexOfOriginalTemplateName) ? null : _cursor.getString(_cursorIndexOfOriginalTemplateName);
        _item.templateName = _cursor.isNull(_cursorIndexOfTemplateName) ? null : _cursor.getString(_cursorIndexOfTemplateName);
        _item.sectionColour = _cursor.isNull(_cursorIndexOfSectionColour) ? null : _cursor.getString(_cursorIndexOfSectionColour);
        _item.orderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        // Read like the other text columns, with NULL mapped to null, because isSectionPage is
        // stored as a String rather than a flag.
        _item.isSectionPage = _cursor.isNull(_cursorIndexOfIsSectionPage) ? null : _cursor.getString(_cursorIndexOfIsSectionPage);
        _item.mPuzzles = _cursor.isNull(_cursorIndexOfMPuzzles) ? null : _cursor.getString(_cursorIndexOfMPuzzles);
        _item.mHyperlinks = _cursor.isNull(_cursorIndexOfMHyperlinks) ? null : _cursor.getString(_cursorIndexOfMHyperlinks);
        _item.appendToUrl = _cursor.isNull(_cursorIndexOfAppendToUrl) ? null : _cursor.getString(_cursorIndexOfAppendToUrl);
        _item.external = _cursor.getInt(_cursorIndexOfExternal) != 0;
        _item.interactive = _cursor.getInt(_cursorIndexOfInteractive) != 0;
        _item.disableDoubleTap = _cursor.getInt(_cursorIndexOfDisableDoubleTap) != 0;
        _item.disableLoadInAdvance = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance) != 0;
        _item.pullout = _cursor.getInt(_cursorIndexOfPullout) != 0;
        _item.isPage0 = _cursor.getInt(_cursorIndexOfIsPage0) != 0;
        _item.advertType = _cursor.isNull(_cursorIndexOfAdvertType) ? null : _cursor.getString(_cursorIndexOfAdvertType);
        _item.highResImageUrl = _cursor.isNull(_cursorIndexOfHighResImageUrl) ? null : _cursor.getString(_cursorIndexOfHighResImageUrl);
        _item.pagesInImage = _cursor.getInt(_cursorIndexOfPagesInImage);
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
        // pageCount, pageNum and parentPage are read without a null test, because bind always
        // stored a number for them.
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
        // Always true for the rows returned here, because the WHERE clause admits only
        // isBookmarked = 1.
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        // Returned as stored; the query filters only on isBookmarked, so a bookmarked page may
        // come back with isDownloaded false.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.pageType = _cursor.isNull(_cursorIndexOfPageType) ? null : _cursor.getString(_cursorIndexOfPageType);
        _item.url = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        _item.key = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
        _item.isFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.isEncrypted = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0;
        // Read with getLong, the only column here that is not read with getInt, getString or a 1/0
        // test.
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

  // Empty because every mapped field is a String, boolean or integer type that SQLite binds
  // directly, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
