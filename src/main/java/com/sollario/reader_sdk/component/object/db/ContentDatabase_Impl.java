/*
 * Defines how the content database is created, checked, opened and cleared on top of Room's
 * runtime, and hands out one DAO object per table type. createOpenHelper wraps a RoomOpenHelper
 * delegate around the SQLite helper built from the configuration. That helper calls the delegate
 * to create the nine tables, drop them, check them against the expected layout, and prepare each
 * opened connection. createInvalidationTracker names the same nine tables so observers can learn
 * about writes, and clearAllTables empties them in one transaction. The DAO getters each build
 * their implementation against this instance on first use and cache it in a volatile field that
 * every thread shares.
 */
package com.sollario.reader_sdk.component.object.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class for ContentDatabase. Each table appears by name in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables. A table added to
 * or removed from the schema needs the same edit in all five places, or creation, validation,
 * change tracking and clearing fall out of step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDatabase_Impl extends ContentDatabase {
    // Cached DAO for ReaderEdition rows, null until getReaderEditionDao first runs. Because the
    // field is volatile, a reference written inside that getter's synchronized block is visible to
    // threads that read it on the unsynchronized fast path.
    private volatile ReaderEditionDao _readerEditionDao;

    // Cached ReaderPage DAO, created on first call to getReaderPageDao and never replaced
    // afterwards.
    private volatile ReaderPageDao _readerPageDao;

    // Cached PopupPage DAO, filled by getPopupDao; the getter's name differs from the field's but
    // they refer to the same object.
    private volatile PopupPageDao _popupPageDao;

    // Cached PageZero DAO, filled once by getPageZeroDao.
    private volatile PageZeroDao _pageZeroDao;

    // Cached TemplateEdition DAO, filled once by getTemplateEditionDao.
    private volatile TemplateEditionDao _templateEditionDao;

    // Cached TemplatePage DAO, filled once by getTemplatePageDao.
    private volatile TemplatePageDao _templatePageDao;

    // Cached TemplateSection DAO, filled once by getTemplateSectionDao.
    private volatile TemplateSectionDao _templateSectionDao;

    // Cached TemplateArticle DAO, filled once by getTemplateArticleDao.
    private volatile TemplateArticleDao _templateArticleDao;

    // Cached TemplatePullout DAO, filled once by getTemplatePulloutDao.
    private volatile TemplatePulloutDao _templatePulloutDao;

    // Builds the helper Room uses to reach the SQLite file. The callback is a RoomOpenHelper that
    // compares the file's stored version and identity hash with the values given here, then calls
    // the delegate's create, migrate, validate and open hooks. The returned helper does not open
    // the file by itself; the hooks run when a connection is first requested.
    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // 28 is the schema version handed to the delegate; RoomOpenHelper compares it with the
        // file's stored version to decide between creating, migrating or just opening. The two
        // strings passed after the delegate are the expected identity hash and an alternate value
        // the helper also accepts. The first must match the literal written into room_master_table
        // in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
            // Runs for a file that has no schema yet, followed by onCreate and validation. IF NOT
            // EXISTS means a table already present is left untouched rather than raising an error.
            // Every column clause here must agree with the TableInfo entries in onValidateSchema,
            // because each later open compares the two.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // ReaderPage has 31 columns keyed by the text id. Every INTEGER column is NOT
                // NULL, and every TEXT column except id accepts null. Its last 13 columns, id
                // through lastModified, recur in the same order at the end of ReaderEdition,
                // PopupPage, PageZero, TemplateEdition and TemplatePage. The seven columns from
                // editionGuid to iosPid also recur in PopupPage, PageZero and TemplatePage.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage` (`loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // ReaderEdition has 24 columns: 11 of its own, lastModifiedString through zipUrl,
                // followed by the shared 13-column tail, so 11 + 13 = 24. TemplateEdition later
                // repeats all 24 in this order after its own columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition` (`lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `downloadTime` INTEGER NOT NULL, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // PopupPage is customUniqueId, author and customArticleId followed by exactly the
                // 31 ReaderPage columns in the same order, giving 3 + 31 = 34 columns under the
                // same id primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // PageZero has 23 columns: offlineImage, webviewUrl and sections (3), then
                // editionGuid through iosPid (7), then the shared tail (13). 3 + 7 + 13 = 23.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `webviewUrl` TEXT, `sections` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // TemplateEdition has 13 columns of its own, flow through mPageBrowserSections,
                // followed by the 24 ReaderEdition columns, for 37 in total. Its id column is the
                // parent key that the foreign keys of TemplateSection, TemplateArticle and
                // TemplatePullout point at.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (`flow` TEXT, `image` TEXT, `islive` INTEGER NOT NULL, `datemode` TEXT, `articlemode` TEXT, `lastprocessed` INTEGER NOT NULL, `silentpushsent` INTEGER NOT NULL, `applicationguid` TEXT, `finishedprocessing` INTEGER NOT NULL, `cache` TEXT, `epochPubDate` INTEGER NOT NULL, `editionRules` TEXT, `mPageBrowserSections` TEXT, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `downloadTime` INTEGER NOT NULL, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // TemplatePage is the widest table. It has 23 columns of its own, level through
                // pagesInImage, followed by the 34 PopupPage columns, so 23 + 34 = 57.
                // isSectionPage is declared TEXT while the flag-like columns beside it are INTEGER
                // NOT NULL, and onValidateSchema expects the same TEXT type.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (`level` TEXT, `section` TEXT, `articles` TEXT, `mAdverts` TEXT, `isFullPage` INTEGER NOT NULL, `platformId` INTEGER NOT NULL, `originalTemplateName` TEXT, `templateName` TEXT, `sectionColour` TEXT, `orderBy` INTEGER NOT NULL, `isSectionPage` TEXT, `mPuzzles` TEXT, `mHyperlinks` TEXT, `appendToUrl` TEXT, `external` INTEGER NOT NULL, `interactive` INTEGER NOT NULL, `disableDoubleTap` INTEGER NOT NULL, `disableLoadInAdvance` INTEGER NOT NULL, `pullout` INTEGER NOT NULL, `isPage0` INTEGER NOT NULL, `advertType` TEXT, `highResImageUrl` TEXT, `pagesInImage` INTEGER NOT NULL, `customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Sections are keyed by sectionGuid, and name is NOT NULL. editionGuid points at
                // TemplateEdition.id with ON DELETE CASCADE, so deleting an edition row also
                // deletes its sections once foreign keys are enabled in onOpen. ON UPDATE NO
                // ACTION means an edition id still referenced by sections cannot be changed
                // without a constraint error. A section whose editionGuid is null is not tied to
                // any edition.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (`name` TEXT NOT NULL, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, `sectionGuid` TEXT NOT NULL, `adverts` TEXT, PRIMARY KEY(`sectionGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The child-side index lets SQLite find the sections of an edition without
                // scanning the whole table whenever an edition row is deleted or its id is
                // checked. The index name must equal the one expected in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateSection_editionGuid` ON `TemplateSection` (`editionGuid`)");
                // Articles are keyed by articleGuid and follow the same cascade to TemplateEdition
                // as sections. dropcapsDisabled is the only column with a DEFAULT, so an INSERT
                // that leaves it out stores 0 instead of breaking its NOT NULL rule.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (`byline` TEXT, `images` TEXT, `videos` TEXT, `headline` TEXT, `uniqueId` TEXT, `shareLink` TEXT, `dateCreated` TEXT, `description` TEXT, `shortDescription` TEXT, `subHeadline` TEXT, `label` TEXT, `shortHeadline` TEXT, `articleTemplate` TEXT, `textDescription` TEXT, `descriptionNoScript` TEXT, `editionGuid` TEXT, `sectionColour` TEXT, `orderInSection` INTEGER NOT NULL, `publishDatetime` TEXT, `author` TEXT, `authoremail` TEXT, `authorCredit` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, `sectionName` TEXT, `articleGuid` TEXT NOT NULL, PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the article child column for the same cascade lookups; its name is
                // checked during validation.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateArticle_editionGuid` ON `TemplateArticle` (`editionGuid`)");
                // Pullouts are keyed by sectionid and cascade-deleted with their TemplateEdition
                // row like sections and articles. filtered is NOT NULL, and only sectionid is
                // required among the TEXT columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (`filtered` INTEGER NOT NULL, `name` TEXT, `sectionid` TEXT NOT NULL, `thumbnail` TEXT, `editionGuid` TEXT, PRIMARY KEY(`sectionid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the pullout child column, matching the Index entry checked in
                // onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplatePullout_editionGuid` ON `TemplatePullout` (`editionGuid`)");
                // The master table lives alongside the entity tables but is never dropped, cleared
                // or validated here; it only carries the identity hash that RoomOpenHelper reads
                // back on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 overwrites the existing row instead of
                // adding another, so the table keeps one hash row even after dropAllTables and a
                // fresh createAllTables.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f00fd31744bea1b9b742b9f46473bf0d')");
            }

            // Called on the destructive path, when the file's version cannot be migrated and its
            // tables are rebuilt. It drops all nine entity tables and leaves room_master_table
            // alone; the following createAllTables overwrites its hash row.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ReaderPage`");
                _db.execSQL("DROP TABLE IF EXISTS `ReaderEdition`");
                _db.execSQL("DROP TABLE IF EXISTS `PopupPage`");
                _db.execSQL("DROP TABLE IF EXISTS `PageZero`");
                _db.execSQL("DROP TABLE IF EXISTS `TemplateEdition`");
                _db.execSQL("DROP TABLE IF EXISTS `TemplatePage`");
                _db.execSQL("DROP TABLE IF EXISTS `TemplateSection`");
                _db.execSQL("DROP TABLE IF EXISTS `TemplateArticle`");
                _db.execSQL("DROP TABLE IF EXISTS `TemplatePullout`");
                // mCallbacks holds the callbacks from the database configuration and can be null,
                // hence the guard. Callbacks are told in list order, after all nine tables are
                // gone, so a callback sees an empty schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards to the callbacks, so a
            // callback that seeds rows finds every table and index already in place.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Prepares every connection the helper opens. The order matters: the connection is
            // stored first, foreign keys are switched on next, change tracking is set up after
            // that, and user callbacks run last, so they see enforcement on and tracking ready.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // Stores the open connection in the superclass field so RoomDatabase methods that
                // need the live database can reach it.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker's bookkeeping on this connection so writes to
                // the nine tables named in createInvalidationTracker can later be reported to
                // observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes Room's full-text content-sync triggers before any migration alters tables.
            // This schema declares no full-text tables and the shadow-table map in
            // createInvalidationTracker is empty, so there are none of its own to drop.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing to rebuild after a migration, since the schema has no full-text tables or
            // views.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            // Checks a created or migrated file against the expected layout; RoomOpenHelper fails
            // the open when the returned result is not valid. For each of the nine tables, in
            // creation order, it builds the expected TableInfo, reads the live one with
            // TableInfo.read and compares them with equals. It returns at the first mismatch, so a
            // later table's problem shows only after earlier tables pass. The message names the
            // table and its entity class and prints both the expected and the found layout.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // In each column entry, the fourth argument is 1 only for the primary key column
                // and 0 otherwise. The fifth is the declared default, which is null everywhere
                // except dropcapsDisabled's "0". The third is true exactly for NOT NULL columns.
                // These entries must mirror the CREATE statements in createAllTables. The map's
                // initial capacity equals the column count, 31 here; a wrong number affects only
                // resizing, not the comparison.
                final HashMap<String, TableInfo.Column> _columnsReaderPage = new HashMap<String, TableInfo.Column>(31);
                // Entries are keyed by column name, so their order need not follow the CREATE
                // statement. A repeated name would replace the earlier entry rather than add a
                // second one.
                _columnsReaderPage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsReaderPage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsReaderPage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsReaderPage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                // ReaderPage declares no foreign keys and no indices, and the empty sets become
                // part of the expected TableInfo like the columns.
                final HashSet<TableInfo.ForeignKey> _foreignKeysReaderPage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReaderPage = new HashSet<TableInfo.Index>(0);
                // The expected TableInfo bundles the table name, the 31 columns, and the empty key
                // and index sets.
                final TableInfo _infoReaderPage = new TableInfo("ReaderPage", _columnsReaderPage, _foreignKeysReaderPage, _indicesReaderPage);
                // Reads the table as it exists in the opened file, including its columns, foreign
                // keys and indices, for comparison with the expected layout.
                final TableInfo _existingReaderPage = TableInfo.read(_db, "ReaderPage");
                // A difference in any column's type, nullability, key position or default makes
                // the two unequal.
                if (!_infoReaderPage.equals(_existingReaderPage)) {
                    // Returning here stops validation, and the message pairs the expected dump
                    // with the found one so the differing column can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "ReaderPage(com.sollario.reader_sdk.component.object.content.ReaderPage).\n"
                            + " Expected:\n" + _infoReaderPage + "\n"
                            + " Found:\n" + _existingReaderPage);
                }
                // ReaderEdition gets the same check with 24 entries, the 11 own columns plus the
                // 13 shared ones, with id as the only NOT NULL TEXT column and no keys or indices.
                final HashMap<String, TableInfo.Column> _columnsReaderEdition = new HashMap<String, TableInfo.Column>(24);
                _columnsReaderEdition.put("lastModifiedString", new TableInfo.Column("lastModifiedString", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("popupListFileName", new TableInfo.Column("popupListFileName", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("popupListUrl", new TableInfo.Column("popupListUrl", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("publicationName", new TableInfo.Column("publicationName", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("downloadTime", new TableInfo.Column("downloadTime", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("publicationId", new TableInfo.Column("publicationId", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsReaderEdition.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsReaderEdition.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsReaderEdition.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReaderEdition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReaderEdition = new HashSet<TableInfo.Index>(0);
                // Expected ReaderEdition layout with empty foreign key and index sets.
                final TableInfo _infoReaderEdition = new TableInfo("ReaderEdition", _columnsReaderEdition, _foreignKeysReaderEdition, _indicesReaderEdition);
                final TableInfo _existingReaderEdition = TableInfo.read(_db, "ReaderEdition");
                // Any mismatch stops validation here, before PopupPage is examined.
                if (!_infoReaderEdition.equals(_existingReaderEdition)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReaderEdition(com.sollario.reader_sdk.component.object.content.ReaderEdition).\n"
                            + " Expected:\n" + _infoReaderEdition + "\n"
                            + " Found:\n" + _existingReaderEdition);
                }
                // PopupPage check with 34 entries: the three extra TEXT columns, then the same 31
                // ReaderPage entries.
                final HashMap<String, TableInfo.Column> _columnsPopupPage = new HashMap<String, TableInfo.Column>(34);
                _columnsPopupPage.put("customUniqueId", new TableInfo.Column("customUniqueId", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("customArticleId", new TableInfo.Column("customArticleId", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPopupPage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsPopupPage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsPopupPage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopupPage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPopupPage = new HashSet<TableInfo.Index>(0);
                // Expected PopupPage layout with empty foreign key and index sets.
                final TableInfo _infoPopupPage = new TableInfo("PopupPage", _columnsPopupPage, _foreignKeysPopupPage, _indicesPopupPage);
                final TableInfo _existingPopupPage = TableInfo.read(_db, "PopupPage");
                // A mismatch here returns before PageZero is checked.
                if (!_infoPopupPage.equals(_existingPopupPage)) {
                    return new RoomOpenHelper.ValidationResult(false, "PopupPage(com.sollario.reader_sdk.component.object.content.PopupPage).\n"
                            + " Expected:\n" + _infoPopupPage + "\n"
                            + " Found:\n" + _existingPopupPage);
                }
                // PageZero check with 23 entries, following the 3 + 7 + 13 split of its CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsPageZero = new HashMap<String, TableInfo.Column>(23);
                _columnsPageZero.put("offlineImage", new TableInfo.Column("offlineImage", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("webviewUrl", new TableInfo.Column("webviewUrl", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPageZero.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsPageZero.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsPageZero.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPageZero = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPageZero = new HashSet<TableInfo.Index>(0);
                // Expected PageZero layout with empty foreign key and index sets.
                final TableInfo _infoPageZero = new TableInfo("PageZero", _columnsPageZero, _foreignKeysPageZero, _indicesPageZero);
                final TableInfo _existingPageZero = TableInfo.read(_db, "PageZero");
                // A mismatch here returns before TemplateEdition is checked.
                if (!_infoPageZero.equals(_existingPageZero)) {
                    return new RoomOpenHelper.ValidationResult(false, "PageZero(com.sollario.reader_sdk.component.object.content.PageZero).\n"
                            + " Expected:\n" + _infoPageZero + "\n"
                            + " Found:\n" + _existingPageZero);
                }
                // TemplateEdition check with 37 entries. Although three tables reference it, its
                // own foreign key and index sets are empty, because constraints are recorded on
                // the referencing side only.
                final HashMap<String, TableInfo.Column> _columnsTemplateEdition = new HashMap<String, TableInfo.Column>(37);
                _columnsTemplateEdition.put("flow", new TableInfo.Column("flow", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("islive", new TableInfo.Column("islive", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("datemode", new TableInfo.Column("datemode", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("articlemode", new TableInfo.Column("articlemode", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("lastprocessed", new TableInfo.Column("lastprocessed", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("silentpushsent", new TableInfo.Column("silentpushsent", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("applicationguid", new TableInfo.Column("applicationguid", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("finishedprocessing", new TableInfo.Column("finishedprocessing", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("cache", new TableInfo.Column("cache", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("epochPubDate", new TableInfo.Column("epochPubDate", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("editionRules", new TableInfo.Column("editionRules", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("mPageBrowserSections", new TableInfo.Column("mPageBrowserSections", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("lastModifiedString", new TableInfo.Column("lastModifiedString", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("popupListFileName", new TableInfo.Column("popupListFileName", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("popupListUrl", new TableInfo.Column("popupListUrl", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("publicationName", new TableInfo.Column("publicationName", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("downloadTime", new TableInfo.Column("downloadTime", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("publicationId", new TableInfo.Column("publicationId", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTemplateEdition.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsTemplateEdition.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsTemplateEdition.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateEdition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplateEdition = new HashSet<TableInfo.Index>(0);
                // Expected TemplateEdition layout with empty foreign key and index sets.
                final TableInfo _infoTemplateEdition = new TableInfo("TemplateEdition", _columnsTemplateEdition, _foreignKeysTemplateEdition, _indicesTemplateEdition);
                final TableInfo _existingTemplateEdition = TableInfo.read(_db, "TemplateEdition");
                // A mismatch here returns before TemplatePage is checked.
                if (!_infoTemplateEdition.equals(_existingTemplateEdition)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateEdition(com.sollario.reader_sdk.component.object.content.template.TemplateEdition).\n"
                            + " Expected:\n" + _infoTemplateEdition + "\n"
                            + " Found:\n" + _existingTemplateEdition);
                }
                // TemplatePage check with 57 entries, the 23 page-specific columns followed by the
                // 34 PopupPage ones.
                final HashMap<String, TableInfo.Column> _columnsTemplatePage = new HashMap<String, TableInfo.Column>(57);
                _columnsTemplatePage.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("articles", new TableInfo.Column("articles", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("mAdverts", new TableInfo.Column("mAdverts", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("isFullPage", new TableInfo.Column("isFullPage", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("platformId", new TableInfo.Column("platformId", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("originalTemplateName", new TableInfo.Column("originalTemplateName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("templateName", new TableInfo.Column("templateName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("sectionColour", new TableInfo.Column("sectionColour", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("orderBy", new TableInfo.Column("orderBy", "INTEGER", true, 0, null, 1));
                // isSectionPage is expected as nullable TEXT, matching its CREATE clause; changing
                // how the field is stored needs both places updated together.
                _columnsTemplatePage.put("isSectionPage", new TableInfo.Column("isSectionPage", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("mPuzzles", new TableInfo.Column("mPuzzles", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("mHyperlinks", new TableInfo.Column("mHyperlinks", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("appendToUrl", new TableInfo.Column("appendToUrl", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("external", new TableInfo.Column("external", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("interactive", new TableInfo.Column("interactive", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("disableDoubleTap", new TableInfo.Column("disableDoubleTap", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("disableLoadInAdvance", new TableInfo.Column("disableLoadInAdvance", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("pullout", new TableInfo.Column("pullout", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("isPage0", new TableInfo.Column("isPage0", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("advertType", new TableInfo.Column("advertType", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("highResImageUrl", new TableInfo.Column("highResImageUrl", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("pagesInImage", new TableInfo.Column("pagesInImage", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("customUniqueId", new TableInfo.Column("customUniqueId", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("customArticleId", new TableInfo.Column("customArticleId", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTemplatePage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsTemplatePage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1));
                _columnsTemplatePage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplatePage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplatePage = new HashSet<TableInfo.Index>(0);
                // Expected TemplatePage layout with empty foreign key and index sets.
                final TableInfo _infoTemplatePage = new TableInfo("TemplatePage", _columnsTemplatePage, _foreignKeysTemplatePage, _indicesTemplatePage);
                final TableInfo _existingTemplatePage = TableInfo.read(_db, "TemplatePage");
                // A mismatch here returns before TemplateSection is checked.
                if (!_infoTemplatePage.equals(_existingTemplatePage)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplatePage(com.sollario.reader_sdk.component.object.content.template.TemplatePage).\n"
                            + " Expected:\n" + _infoTemplatePage + "\n"
                            + " Found:\n" + _existingTemplatePage);
                }
                // TemplateSection check with 6 entries; both name and sectionGuid are expected NOT
                // NULL, and sectionGuid alone carries the key position.
                final HashMap<String, TableInfo.Column> _columnsTemplateSection = new HashMap<String, TableInfo.Column>(6);
                _columnsTemplateSection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTemplateSection.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsTemplateSection.put("colour", new TableInfo.Column("colour", "TEXT", false, 0, null, 1));
                _columnsTemplateSection.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
                _columnsTemplateSection.put("sectionGuid", new TableInfo.Column("sectionGuid", "TEXT", true, 1, null, 1));
                _columnsTemplateSection.put("adverts", new TableInfo.Column("adverts", "TEXT", false, 0, null, 1));
                // One foreign key is expected for this table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateSection = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments give the referenced table, the on-delete action, the on-update
                // action, the child column and the parent column, matching the FOREIGN KEY clause in
                // createAllTables. Changing the clause there without changing this entry, or the
                // reverse, fails validation.
                _foreignKeysTemplateSection.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION", Arrays.asList("editionGuid"), Arrays.asList("id")));
                // The index is expected as non-unique over editionGuid in ascending order,
                // matching the plain CREATE INDEX statement with its exact name.
                final HashSet<TableInfo.Index> _indicesTemplateSection = new HashSet<TableInfo.Index>(1);
                _indicesTemplateSection.add(new TableInfo.Index("index_TemplateSection_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
                // The expected TableInfo for sections is the first in this method whose foreign
                // key and index sets are not empty.
                final TableInfo _infoTemplateSection = new TableInfo("TemplateSection", _columnsTemplateSection, _foreignKeysTemplateSection, _indicesTemplateSection);
                final TableInfo _existingTemplateSection = TableInfo.read(_db, "TemplateSection");
                // The comparison covers the foreign key and index sets as well as the columns.
                if (!_infoTemplateSection.equals(_existingTemplateSection)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateSection(com.sollario.reader_sdk.component.object.content.template.TemplateSection).\n"
                            + " Expected:\n" + _infoTemplateSection + "\n"
                            + " Found:\n" + _existingTemplateSection);
                }
                // TemplateArticle check with 25 entries; orderInSection and dropcapsDisabled are
                // the only INTEGER columns, and both are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsTemplateArticle = new HashMap<String, TableInfo.Column>(25);
                _columnsTemplateArticle.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("subHeadline", new TableInfo.Column("subHeadline", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("shortHeadline", new TableInfo.Column("shortHeadline", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("articleTemplate", new TableInfo.Column("articleTemplate", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("textDescription", new TableInfo.Column("textDescription", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("descriptionNoScript", new TableInfo.Column("descriptionNoScript", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("sectionColour", new TableInfo.Column("sectionColour", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("orderInSection", new TableInfo.Column("orderInSection", "INTEGER", true, 0, null, 1));
                _columnsTemplateArticle.put("publishDatetime", new TableInfo.Column("publishDatetime", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("authoremail", new TableInfo.Column("authoremail", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("authorCredit", new TableInfo.Column("authorCredit", "TEXT", false, 0, null, 1));
                // The expected default is the text "0", kept in step with the DEFAULT 0 clause of
                // the CREATE statement.
                _columnsTemplateArticle.put("dropcapsDisabled", new TableInfo.Column("dropcapsDisabled", "INTEGER", true, 0, "0", 1));
                _columnsTemplateArticle.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, 1));
                _columnsTemplateArticle.put("articleGuid", new TableInfo.Column("articleGuid", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateArticle = new HashSet<TableInfo.ForeignKey>(1);
                // Same cascade-on-delete, no-action-on-update link from editionGuid to
                // TemplateEdition.id as for sections.
                _foreignKeysTemplateArticle.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION", Arrays.asList("editionGuid"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesTemplateArticle = new HashSet<TableInfo.Index>(1);
                // Non-unique ascending index on editionGuid, named as in createAllTables.
                _indicesTemplateArticle.add(new TableInfo.Index("index_TemplateArticle_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
                final TableInfo _infoTemplateArticle = new TableInfo("TemplateArticle", _columnsTemplateArticle, _foreignKeysTemplateArticle, _indicesTemplateArticle);
                final TableInfo _existingTemplateArticle = TableInfo.read(_db, "TemplateArticle");
                // A mismatch here returns before TemplatePullout is checked.
                if (!_infoTemplateArticle.equals(_existingTemplateArticle)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateArticle(com.sollario.reader_sdk.component.object.content.template.TemplateArticle).\n"
                            + " Expected:\n" + _infoTemplateArticle + "\n"
                            + " Found:\n" + _existingTemplateArticle);
                }
                // TemplatePullout check with 5 entries; sectionid is the NOT NULL primary key and
                // filtered the only INTEGER column.
                final HashMap<String, TableInfo.Column> _columnsTemplatePullout = new HashMap<String, TableInfo.Column>(5);
                _columnsTemplatePullout.put("filtered", new TableInfo.Column("filtered", "INTEGER", true, 0, null, 1));
                _columnsTemplatePullout.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTemplatePullout.put("sectionid", new TableInfo.Column("sectionid", "TEXT", true, 1, null, 1));
                _columnsTemplatePullout.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                _columnsTemplatePullout.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplatePullout = new HashSet<TableInfo.ForeignKey>(1);
                // Pullouts follow the same foreign key rule to TemplateEdition.id as sections and
                // articles.
                _foreignKeysTemplatePullout.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION", Arrays.asList("editionGuid"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesTemplatePullout = new HashSet<TableInfo.Index>(1);
                // Non-unique ascending index on editionGuid, named as in createAllTables.
                _indicesTemplatePullout.add(new TableInfo.Index("index_TemplatePullout_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
                final TableInfo _infoTemplatePullout = new TableInfo("TemplatePullout", _columnsTemplatePullout, _foreignKeysTemplatePullout, _indicesTemplatePullout);
                final TableInfo _existingTemplatePullout = TableInfo.read(_db, "TemplatePullout");
                // A mismatch in the last table still returns its own message.
                if (!_infoTemplatePullout.equals(_existingTemplatePullout)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplatePullout(com.sollario.reader_sdk.component.object.content.template.TemplatePullout).\n"
                            + " Expected:\n" + _infoTemplatePullout + "\n"
                            + " Found:\n" + _existingTemplatePullout);
                }
                // Reached only when all nine tables matched, so no message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f00fd31744bea1b9b742b9f46473bf0d", "7a0894a0786b8cef5ba0b15f61502d74");
        // The helper configuration takes the context and file name from the Room configuration; a
        // null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context);
        _configBuilder.name(configuration.name);
        // Passing the RoomOpenHelper as the callback is what routes every create, upgrade and open
        // of the file through the delegate above.
        _configBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
        // The factory from the configuration decides which SQLite implementation backs the helper;
        // this method only builds the helper and does not open the file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the nine tables whose writes the tracker watches; a table missing from this list
    // cannot have observers registered for it. The names must match the CREATE statements exactly.
    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no full-text shadow tables and no views that
        // would need mapping to base tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReaderPage","ReaderEdition","PopupPage","PageZero","TemplateEdition","TemplatePage","TemplateSection","TemplateArticle","TemplatePullout");
    }

    // Deletes every row from all nine tables while keeping the schema.
    @Override
    public void clearAllTables() {
        // Room uses this to reject a call from the main thread unless the configuration allows
        // main-thread queries, since nine DELETE statements and a VACUUM can take a while.
        super.assertNotMainThread();
        // A writable connection is needed both for the deletes and for the checkpoint and VACUUM
        // afterwards.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or, if any
            // statement throws, endTransaction rolls all of them back.
            super.beginTransaction();
            // Deferring foreign key checks to commit lets the tables be emptied in this fixed
            // order, TemplateEdition before its child tables, without a constraint check failing
            // partway. With ON DELETE CASCADE, deleting TemplateEdition already removes linked
            // sections, articles and pullouts before their own DELETE statements run.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `ReaderPage`");
            _db.execSQL("DELETE FROM `ReaderEdition`");
            _db.execSQL("DELETE FROM `PopupPage`");
            _db.execSQL("DELETE FROM `PageZero`");
            _db.execSQL("DELETE FROM `TemplateEdition`");
            _db.execSQL("DELETE FROM `TemplatePage`");
            _db.execSQL("DELETE FROM `TemplateSection`");
            _db.execSQL("DELETE FROM `TemplateArticle`");
            _db.execSQL("DELETE FROM `TemplatePullout`");
            // Without this call endTransaction would roll the deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case. The checkpoint and VACUUM that follow run even
            // when a delete threw, and the exception still propagates afterwards.
            super.endTransaction();
            // A full checkpoint moves write-ahead-log pages into the main file; the returned
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the file is compacted only when no
            // outer transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation declares it needs, so
    // Room can check that every one was supplied to the database. The map holds 9 entries, one per
    // DAO type, and entry order has no effect.
    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PopupPageDao.class, PopupPageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReaderPageDao.class, ReaderPageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PageZeroDao.class, PageZeroDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReaderEditionDao.class, ReaderEditionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TemplateEditionDao.class, TemplateEditionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TemplatePageDao.class, TemplatePageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TemplateSectionDao.class, TemplateSectionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TemplateArticleDao.class, TemplateArticleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TemplatePulloutDao.class, TemplatePulloutDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set: this database declares no auto-migration specs.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns no auto migrations, so any change of schema version relies on Migration objects
    // supplied through the configuration or on Room's destructive path through dropAllTables.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    // Uses double-checked locking. The unsynchronized read returns the cached DAO without locking
    // once it exists. Otherwise it locks on this database and checks again, because another thread
    // may have built the DAO while this one waited. Each database instance therefore ends up with
    // at most one ReaderEditionDao_Impl, built against this instance.
    @Override
    public ReaderEditionDao getReaderEditionDao() {
        // Fast path, taken on every call after the first successful creation.
        if (_readerEditionDao != null) {
            return _readerEditionDao;
        } else {
            // Locking on this database instance means all nine getters share one lock, so
            // concurrent first calls to different getters also wait for each other.
            synchronized(this) {
                // Re-checked under the lock so a thread that waited does not replace a DAO another
                // thread just stored.
                if(_readerEditionDao == null) {
                    // The new DAO receives this database, so it runs its queries on the helper and
                    // connection set up above.
                    _readerEditionDao = new ReaderEditionDao_Impl(this);
                }
                return _readerEditionDao;
            }
        }
    }

    // Same double-checked pattern, building ReaderPageDao_Impl at most once per database instance.
    @Override
    public ReaderPageDao getReaderPageDao() {
        if (_readerPageDao != null) {
            return _readerPageDao;
        } else {
            synchronized(this) {
                if(_readerPageDao == null) {
                    _readerPageDao = new ReaderPageDao_Impl(this);
                }
                return _readerPageDao;
            }
        }
    }

    // Same pattern for the PopupPage DAO; the getter name stays getPopupDao while the field and
    // implementation use PopupPage.
    @Override
    public PopupPageDao getPopupDao() {
        if (_popupPageDao != null) {
            return _popupPageDao;
        } else {
            synchronized(this) {
                if(_popupPageDao == null) {
                    _popupPageDao = new PopupPageDao_Impl(this);
                }
                return _popupPageDao;
            }
        }
    }

    // Same double-checked pattern, creating PageZeroDao_Impl once and returning the cached object
    // afterwards.
    @Override
    public PageZeroDao getPageZeroDao() {
        if (_pageZeroDao != null) {
            return _pageZeroDao;
        } else {
            synchronized(this) {
                if(_pageZeroDao == null) {
                    _pageZeroDao = new PageZeroDao_Impl(this);
                }
                return _pageZeroDao;
            }
        }
    }

    // Same double-checked pattern for TemplateEditionDao_Impl; the cascade deletes into sections,
    // articles and pullouts happen in SQLite, not in this DAO object.
    @Override
    public TemplateEditionDao getTemplateEditionDao() {
        if (_templateEditionDao != null) {
            return _templateEditionDao;
        } else {
            synchronized(this) {
                if(_templateEditionDao == null) {
                    _templateEditionDao = new TemplateEditionDao_Impl(this);
                }
                return _templateEditionDao;
            }
        }
    }

    // Same double-checked pattern, creating TemplatePageDao_Impl once per database instance.
    @Override
    public TemplatePageDao getTemplatePageDao() {
        if (_templatePageDao != null) {
            return _templatePageDao;
        } else {
            synchronized(this) {
                if(_templatePageDao == null) {
                    _templatePageDao = new TemplatePageDao_Impl(this);
                }
                return _templatePageDao;
            }
        }
    }

    // Same double-checked pattern, creating TemplateSectionDao_Impl once per database instance.
    @Override
    public TemplateSectionDao getTemplateSectionDao() {
        if (_templateSectionDao != null) {
            return _templateSectionDao;
        } else {
            synchronized(this) {
                if(_templateSectionDao == null) {
                    _templateSectionDao = new TemplateSectionDao_Impl(this);
                }
                return _templateSectionDao;
            }
        }
    }

    // Same double-checked pattern, creating TemplateArticleDao_Impl once per database instance.
    @Override
    public TemplateArticleDao getTemplateArticleDao() {
        if (_templateArticleDao != null) {
            return _templateArticleDao;
        } else {
            synchronized(this) {
                if(_templateArticleDao == null) {
                    _templateArticleDao = new TemplateArticleDao_Impl(this);
                }
                return _templateArticleDao;
            }
        }
    }

    // Same double-checked pattern, creating TemplatePulloutDao_Impl once per database instance
    // under the shared lock on this database.
    @Override
    public TemplatePulloutDao getTemplatePulloutDao() {
        if (_templatePulloutDao != null) {
            return _templatePulloutDao;
        } else {
            synchronized(this) {
                if(_templatePulloutDao == null) {
                    _templatePulloutDao = new TemplatePulloutDao_Impl(this);
                }
                return _templatePulloutDao;
            }
        }
    }
}
