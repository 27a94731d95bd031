/*
 * Tests the Room content database against its version-28 schema: the nine tables and three index_
 * indices it creates, deletes of a TemplateEdition reaching its sections, articles and pullouts,
 * clearAllTables, and how Room reacts when room_master_table is gone and it must check the file's
 * tables against its own schema. open builds a fresh Room handle on content.db each time,
 * forgetIdentity edits the closed file with plain SQLite, and every DAO or query call runs through
 * offMain.
 */
package com.sollario.reader_sdk.component.`object`.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** Room refuses queries on the main thread, which is the test's thread under Robolectric. */
fun <T> offMain(block: () -> T): T =
    Executors.newSingleThreadExecutor().let { try { it.submit(Callable(block)).get() } finally { it.shutdown() } }

@RunWith(RobolectricTestRunner::class)
class ContentDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val tables = listOf("ReaderPage", "ReaderEdition", "PopupPage", "PageZero", "TemplateEdition",
        "TemplatePage", "TemplateSection", "TemplateArticle", "TemplatePullout")

    /**
     * Each call builds a new handle on the same content.db file, so whatever one handle wrote is
     * what the next one finds.
     */
    private fun open() = Room.databaseBuilder(context, ContentDatabase::class.java, "content.db").build()

    /** A file without room_master_table is one Room must validate table by table before use. */
    private fun forgetIdentity(vararg sql: String) {
        // Flag 0 opens read-write; both tests close their Room handle before calling this, so the
        // two connections never overlap.
        SQLiteDatabase.openDatabase(context.getDatabasePath("content.db").path, null, 0).use { db ->
            (sql.toList() + "DROP TABLE room_master_table").forEach(db::execSQL)
        }
    }

    /**
     * An edition with only its id set; the delete in the first test relies on it matching the
     * stored row of that id.
     */
    private fun edition(id: String) = TemplateEdition().apply { this.id = id }
    /**
     * Counts, in this order, the sections, articles and pullouts that point at an edition;
     * listOf(0, 0, 0) means none are left.
     */
    private fun children(db: ContentDatabase, id: String) = listOf(db.templateSectionDao.getByEdition(id).size,
        db.templateArticleDao.getByEdition(id).size, db.templatePulloutDao.getByEdition(id).size)

    @Test
    fun createsSchema28ThatValidatesCascadesEditionDeletesAndClears() {
        val db = open()
        offMain {
            val sql = db.openHelper.writableDatabase
            assertEquals(28, sql.version)
            // The nine names in tables, each quoted and comma-joined, e.g. 'ReaderPage',
            // 'ReaderEdition', and so on.
            sql.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (${tables.joinToString { "'$it'" }})")
                .use { assertEquals(9, it.count) }
            // Only indices whose names start with index_ are counted, so SQLite's own
            // sqlite_autoindex entries do not match.
            sql.query("SELECT name FROM sqlite_master WHERE type = 'index' AND name LIKE 'index_%'").use { assertEquals(3, it.count) }
            // Two editions, each with one child of every kind, so the delete can be shown to reach
            // only e1's children.
            for (id in listOf("e1", "e2")) {
                db.templateEditionDao.insert(edition(id))
                db.templateSectionDao.insert(TemplateSection().apply { sectionGuid = "s$id"; name = "News"; editionGuid = id })
                db.templateArticleDao.insert(TemplateArticle().apply { articleGuid = "a$id"; editionGuid = id })
                db.templatePulloutDao.insert(TemplatePullout().apply { sectionid = "p$id"; editionGuid = id })
            }
            db.templateEditionDao.delete(edition("e1"))
            assertEquals(listOf(0, 0, 0), children(db, "e1"))
            assertEquals(listOf(1, 1, 1), children(db, "e2"))
            db.clearAllTables()
            // The table name is the assertion message, so a failing count names its table.
            for (t in tables) sql.query("SELECT * FROM `$t`").use { assertEquals(t, 0, it.count) }
        }
        db.close()
        // With room_master_table dropped, the reopened handle must check the tables one by one
        // before use; it still opens and finds e2 childless, since clearAllTables left nothing.
        forgetIdentity()
        val again = open()
        offMain { assertEquals(listOf(0, 0, 0), children(again, "e2")) }
        again.close()
    }

    @Test
    fun validationRefusesATableWithoutItsIndex() {
        // Opens once so Room creates the file and its schema before the index is dropped.
        offMain { open().apply { openHelper.writableDatabase; close() } }
        forgetIdentity("DROP INDEX index_TemplateArticle_editionGuid")
        val db = open()
        // Future.get in offMain wraps the worker thread's failure in ExecutionException, so Room's
        // message is found on its cause.
        val e = runCatching { offMain { db.openHelper.writableDatabase } }.exceptionOrNull()
        // The message names the table whose stored form differs from Room's, written as
        // TemplateArticle( followed by its details.
        assertTrue(e is ExecutionException && e.cause!!.message!!.contains("TemplateArticle("))
        db.close()
    }
}
