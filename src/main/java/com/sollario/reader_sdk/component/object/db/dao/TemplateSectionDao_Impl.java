/*
 * Room's implementation of TemplateSectionDao, built around the RoomDatabase passed to its
 * constructor. insert pushes every section through a single reusable INSERT OR REPLACE statement
 * within one transaction. getByEdition binds the edition guid to a pooled query, copies each row's
 * six string columns into a fresh TemplateSection and returns the list. The insertion adapter is
 * created once and shared by all insert calls.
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

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateSectionDao_Impl implements TemplateSectionDao {
  private final RoomDatabase __db;

  // Prepares the statement from createQuery once and, for each section, fills its placeholders
  // through bind.
  private final EntityInsertionAdapter<TemplateSection> __insertionAdapterOfTemplateSection;

  public TemplateSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateSection = new EntityInsertionAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder numbers follow this column order: name 1, editionGuid 2, colour 3, logoUrl
        // 4, sectionGuid 5, adverts 6, and bind must keep the same order.
        return "INSERT OR REPLACE INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateSection entity) {
        // Each null field is bound as SQL NULL so that bindString is never given null; every
        // column here is text, so no value needs conversion.
        if (entity.name == null) statement.bindNull(1); else statement.bindString(1, entity.name);
        if (entity.editionGuid == null) statement.bindNull(2); else statement.bindString(2, entity.editionGuid);
        if (entity.colour == null) statement.bindNull(3); else statement.bindString(3, entity.colour);
        if (entity.logoUrl == null) statement.bindNull(4); else statement.bindString(4, entity.logoUrl);
        if (entity.sectionGuid == null) statement.bindNull(5); else statement.bindString(5, entity.sectionGuid);
        if (entity.adverts == null) statement.bindNull(6); else statement.bindString(6, entity.adverts);
      }
    };
  }

  @Override
  public void insert(final TemplateSection... sections) {
    // Room throws here when a suspending transaction is active, so this blocking call is not mixed
    // into it.
    __db.assertNotSuspendingTransaction();
    // There is one transaction per call: a failed insert skips setTransactionSuccessful, so
    // endTransaction undoes every section already written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateSection.insert(sections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplateSection> getByEdition(final String editionGuid) {
    final String _sql = "SELECT * FROM TemplateSection WHERE editionGuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL; since editionGuid = NULL is never true in SQL, the query then
    // returns an empty list.
    if (editionGuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, editionGuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfColour = CursorUtil.getColumnIndexOrThrow(_cursor, "colour");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGuid");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts");
      // The row count presizes the list; a guid with no sections yields an empty list, not null.
      final List<TemplateSection> _result = new ArrayList<TemplateSection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateSection _item = new TemplateSection();
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.editionGuid = _cursor.isNull(_cursorIndexOfEditionGuid) ? null : _cursor.getString(_cursorIndexOfEditionGuid);
        _item.colour = _cursor.isNull(_cursorIndexOfColour) ? null : _cursor.getString(_cursorIndexOfColour);
        _item.logoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
        _item.sectionGuid = _cursor.isNull(_cursorIndexOfSectionGuid) ? null : _cursor.getString(_cursorIndexOfSectionGuid);
        _item.adverts = _cursor.isNull(_cursorIndexOfAdverts) ? null : _cursor.getString(_cursorIndexOfAdverts);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released to Room's pool even if a column lookup or
      // read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
