/*
 * Persists TemplateArticle rows through a RoomDatabase. A single insertion adapter, built in the
 * constructor, fills a 25-column INSERT OR REPLACE. getByEdition binds one edition id into a
 * pooled SELECT, walks the cursor and rebuilds each article. Writes run inside their own
 * transaction, but reads do not. Apart from orderInSection and dropcapsDisabled, every field is a
 * nullable string saved as NULL when null; orderInSection sets the ascending order of the result,
 * and dropcapsDisabled is kept as 1 or 0.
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

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateArticleDao_Impl implements TemplateArticleDao {
  private final RoomDatabase __db;

  // Reused for every insert. There is no update or delete path in this class, so an article
  // changes only by inserting it again under the same key.
  private final EntityInsertionAdapter<TemplateArticle> __insertionAdapterOfTemplateArticle;

  // Builds the adapter once against the given database.
  public TemplateArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateArticle = new EntityInsertionAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twenty-five columns and placeholders in a fixed order. OR REPLACE removes any existing
        // row that clashes on the table's key or on a unique constraint before writing the new
        // one, so inserting an article again replaces the stored copy instead of failing.
        return "INSERT OR REPLACE INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`authorCredit`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateArticle entity) {
        // Each position mirrors the column list: byline at 1, editionGuid at 16, orderInSection at
        // 18 and articleGuid at 25. Null strings become SQL NULL.
        if (entity.byline == null) statement.bindNull(1); else statement.bindString(1, entity.byline);
        if (entity.images == null) statement.bindNull(2); else statement.bindString(2, entity.images);
        if (entity.videos == null) statement.bindNull(3); else statement.bindString(3, entity.videos);
        if (entity.headline == null) statement.bindNull(4); else statement.bindString(4, entity.headline);
        if (entity.uniqueId == null) statement.bindNull(5); else statement.bindString(5, entity.uniqueId);
        if (entity.shareLink == null) statement.bindNull(6); else statement.bindString(6, entity.shareLink);
        if (entity.dateCreated == null) statement.bindNull(7); else statement.bindString(7, entity.dateCreated);
        if (entity.description == null) statement.bindNull(8); else statement.bindString(8, entity.description);
        if (entity.shortDescription == null) statement.bindNull(9); else statement.bindString(9, entity.shortDescription);
        if (entity.subHeadline == null) statement.bindNull(10); else statement.bindString(10, entity.subHeadline);
        if (entity.label == null) statement.bindNull(11); else statement.bindString(11, entity.label);
        if (entity.shortHeadline == null) statement.bindNull(12); else statement.bindString(12, entity.shortHeadline);
        if (entity.articleTemplate == null) statement.bindNull(13); else statement.bindString(13, entity.articleTemplate);
        if (entity.textDescription == null) statement.bindNull(14); else statement.bindString(14, entity.textDescription);
        if (entity.descriptionNoScript == null) statement.bindNull(15); else statement.bindString(15, entity.descriptionNoScript);
        // getByEdition matches on editionGuid, so an article saved with a null editionGuid can
        // never be returned by it.
        if (entity.editionGuid == null) statement.bindNull(16); else statement.bindString(16, entity.editionGuid);
        if (entity.sectionColour == null) statement.bindNull(17); else statement.bindString(17, entity.sectionColour);
        // orderInSection is an int widened to a long. It is the sort key of getByEdition, so
        // articles stored with 2, 0 and 1 come back in the order 0, 1, 2.
        statement.bindLong(18, entity.orderInSection);
        if (entity.publishDatetime == null) statement.bindNull(19); else statement.bindString(19, entity.publishDatetime);
        if (entity.author == null) statement.bindNull(20); else statement.bindString(20, entity.author);
        if (entity.authoremail == null) statement.bindNull(21); else statement.bindString(21, entity.authoremail);
        if (entity.authorCredit == null) statement.bindNull(22); else statement.bindString(22, entity.authorCredit);
        // Stored as 1 or 0 and decoded as != 0 on read.
        statement.bindLong(23, entity.dropcapsDisabled ? 1 : 0);
        if (entity.sectionName == null) statement.bindNull(24); else statement.bindString(24, entity.sectionName);
        if (entity.articleGuid == null) statement.bindNull(25); else statement.bindString(25, entity.articleGuid);
      }
    };
  }

  @Override
  public void insert(final TemplateArticle... articles) {
    // This is a blocking write, so it must not be called from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // A single transaction covers the whole array, so if one article fails to insert, the articles
    // before it are rolled back with it.
    __db.beginTransaction();
    try {
      // Runs the shared statement for each article in turn; if two articles in one call share a
      // key, only the later one remains.
      __insertionAdapterOfTemplateArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplateArticle> getByEdition(final String editionGuid) {
    // The :editionGuid parameter of the declared query becomes a positional ?, which is bound
    // below at index 1.
    final String _sql = "SELECT * FROM TemplateArticle WHERE editionGuid = ? ORDER BY orderInSection";
    // One argument slot is reserved in the pooled statement, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null editionGuid is bound as NULL. Since editionGuid = NULL is never true in SQLite, the
    // result is then always empty.
    if (editionGuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, editionGuid);
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction, straight from the cursor without copying it first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name before the loop, so a column missing from the table
      // throws instead of silently leaving a field unset.
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeadline");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfShortHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "shortHeadline");
      final int _cursorIndexOfArticleTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTemplate");
      final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
      final int _cursorIndexOfDescriptionNoScript = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNoScript");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderInSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInSection");
      final int _cursorIndexOfPublishDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDatetime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthoremail = CursorUtil.getColumnIndexOrThrow(_cursor, "authoremail");
      final int _cursorIndexOfAuthorCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "authorCredit");
      final int _cursorIndexOfDropcapsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dropcapsDisabled");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfArticleGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "articleGuid");
      // Sized to the cursor's row count, so an edition with no articles yields an empty list. Rows
      // that share an orderInSection value come back in an order SQLite does not fix.
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateArticle _item = new TemplateArticle();
        _item.byline = _cursor.isNull(_cursorIndexOfByline) ? null : _cursor.getString(_cursorIndexOfByline);
        _item.images = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
        _item.videos = _cursor.isNull(_cursorIndexOfVideos) ? null : _cursor.getString(_cursorIndexOfVideos);
        _item.headline = _cursor.isNull(_cursorIndexOfHeadline) ? null : _cursor.getString(_cursorIndexOfHeadline);
        _item.uniqueId = _cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId);
        _item.shareLink = _cursor.isNull(_cursorIndexOfShareLink) ? null : _cursor.getString(_cursorIndexOfShareLink);
        _item.dateCreated = _cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated);
        _item.description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.isNull(_cursorIndexOfShortDescription) ? null : _cursor.getString(_cursorIndexOfShortDescription);
        _item.subHeadline = _cursor.isNull(_cursorIndexOfSubHeadline) ? null : _cursor.getString(_cursorIndexOfSubHeadline);
        _item.label = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
        _item.shortHeadline = _cursor.isNull(_cursorIndexOfShortHeadline) ? null : _cursor.getString(_cursorIndexOfShortHeadline);
        _item.articleTemplate = _cursor.isNull(_cursorIndexOfArticleTemplate) ? null : _cursor.getString(_cursorIndexOfArticleTemplate);
        _item.textDescription = _cursor.isNull(_cursorIndexOfTextDescription) ? null : _cursor.getString(_cursorIndexOfTextDescription);
        _item.descriptionNoScript = _cursor.isNull(_cursorIndexOfDescriptionNoScript) ? null : _cursor.getString(_cursorIndexOfDescriptionNoScript);
        _item.editionGuid = _cursor.isNull(_cursorIndexOfEditionGuid) ? null : _cursor.getString(_cursorIndexOfEditionGuid);
        _item.sectionColour = _cursor.isNull(_cursorIndexOfSectionColour) ? null : _cursor.getString(_cursorIndexOfSectionColour);
        // Read as an int with no null check, matching the primitive field it was written from.
        _item.orderInSection = _cursor.getInt(_cursorIndexOfOrderInSection);
        _item.publishDatetime = _cursor.isNull(_cursorIndexOfPublishDatetime) ? null : _cursor.getString(_cursorIndexOfPublishDatetime);
        _item.author = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
        _item.authoremail = _cursor.isNull(_cursorIndexOfAuthoremail) ? null : _cursor.getString(_cursorIndexOfAuthoremail);
        _item.authorCredit = _cursor.isNull(_cursorIndexOfAuthorCredit) ? null : _cursor.getString(_cursorIndexOfAuthorCredit);
        // Nonzero means true, so the 1 written for a disabled drop cap reads back as true.
        _item.dropcapsDisabled = _cursor.getInt(_cursorIndexOfDropcapsDisabled) != 0;
        _item.sectionName = _cursor.isNull(_cursorIndexOfSectionName) ? null : _cursor.getString(_cursorIndexOfSectionName);
        _item.articleGuid = _cursor.isNull(_cursorIndexOfArticleGuid) ? null : _cursor.getString(_cursorIndexOfArticleGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not mapping throws: it closes the cursor, then returns the statement to
      // the pool so a later acquire can reuse it.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: strings, an int and a boolean all map straight to SQLite types, so no converters are
    // needed.
    return Collections.emptyList();
  }
}
