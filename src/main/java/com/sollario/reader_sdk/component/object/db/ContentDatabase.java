/*
 * Declares the nine tables of the Room content database and one DAO getter per table, which Room
 * implements. Room maps inherited fields too, so each page table holds its class's own columns
 * plus those of every class above it; TemplatePage rows, for example, carry PopupPage, ReaderPage,
 * BaseReaderPage and BaseContent columns.
 */
package com.sollario.reader_sdk.component.object.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;

/**
 * The reader's content: editions and their pages, replica and template. Opened with
 * Room.databaseBuilder, which finds ContentDatabase_Impl.
 */
@Database(entities = {ReaderPage.class, ReaderEdition.class, PopupPage.class, PageZero.class, TemplateEdition.class,
        TemplatePage.class, TemplateSection.class, TemplateArticle.class, TemplatePullout.class}, version = 28)
public abstract class ContentDatabase extends RoomDatabase
{
    // The schema version is 28; changing an entity's columns needs a higher version, and Room then
    // needs a migration or a destructive fallback from the builder.
    public abstract ReaderEditionDao getReaderEditionDao();

    public abstract ReaderPageDao getReaderPageDao();

    // PopupPage rows live in their own table, apart from ReaderPage's, though PopupPage extends
    // ReaderPage, so each DAO reads only its own table.
    public abstract PopupPageDao getPopupDao();

    public abstract PageZeroDao getPageZeroDao();

    public abstract TemplateEditionDao getTemplateEditionDao();

    public abstract TemplatePageDao getTemplatePageDao();

    public abstract TemplateSectionDao getTemplateSectionDao();

    public abstract TemplateArticleDao getTemplateArticleDao();

    public abstract TemplatePulloutDao getTemplatePulloutDao();
}
