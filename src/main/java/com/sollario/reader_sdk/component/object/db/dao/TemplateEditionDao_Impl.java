package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateEditionDao_Impl implements TemplateEditionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemplateEdition> __insertionAdapterOfTemplateEdition;

  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __deletionAdapterOfTemplateEdition;

  public TemplateEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEdition = new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEdition entity) {
        if (entity.flow == null) statement.bindNull(1); else statement.bindString(1, entity.flow);
        if (entity.image == null) statement.bindNull(2); else statement.bindString(2, entity.image);
        statement.bindLong(3, entity.islive ? 1 : 0);
        if (entity.datemode == null) statement.bindNull(4); else statement.bindString(4, entity.datemode);
        if (entity.articlemode == null) statement.bindNull(5); else statement.bindString(5, entity.articlemode);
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
        statement.bindLong(21, entity.pageCount);
        if (entity.sections == null) statement.bindNull(22); else statement.bindString(22, entity.sections);
        if (entity.publicationId == null) statement.bindNull(23); else statement.bindString(23, entity.publicationId);
        if (entity.zipUrl == null) statement.bindNull(24); else statement.bindString(24, entity.zipUrl);
        if (entity.id == null) statement.bindNull(25); else statement.bindString(25, entity.id);
        if (entity.displayName == null) statement.bindNull(26); else statement.bindString(26, entity.displayName);
        if (entity.contentDir == null) statement.bindNull(27); else statement.bindString(27, entity.contentDir);
        if (entity.contentType == null) statement.bindNull(28); else statement.bindString(28, entity.contentType);
        if (entity.fileName == null) statement.bindNull(29); else statement.bindString(29, entity.fileName);
        statement.bindLong(30, entity.isBookmarked ? 1 : 0);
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
        return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEdition entity) {
        if (entity.id == null) statement.bindNull(1); else statement.bindString(1, entity.id);
      }
    };
  }

  @Override
  public void insert(final TemplateEdition edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateEdition.insert(edition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TemplateEdition edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateEdition.handle(edition);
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
