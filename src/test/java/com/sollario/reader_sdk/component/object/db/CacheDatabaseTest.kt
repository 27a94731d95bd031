/*
 * Checks the cache database in two halves: first that initDb hands back the instance create just
 * built and that a CachedObject round-trips through cacheDao, then that a file written at schema
 * version 1 or 2 is brought to version 3 by create with its row intact. The second half needs the
 * first to close the database, because each loop pass deletes the file and rebuilds it with raw
 * SQL before Room opens it again. Queries go through offMain, defined in ContentDatabaseTest,
 * because Room refuses them on the test's thread.
 */
package com.sollario.reader_sdk.component.`object`.db

import android.database.sqlite.SQLiteDatabase
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun initDbKeepsTheDatabaseAndOlderVersionsMigrateKeepingRows() {
        // the database of this test's app (a reader startup in an earlier test leaves its own)
        val db = CacheDatabase.create(context)
        assertSame(db, CacheDatabase.initDb(context))
        offMain {
            db.cacheDao().insert(CachedObject().apply { key = "k"; url = "https://x/p.jpg"; isFromZip = true; ttl = 60 })
            val read = db.cacheDao().get("k")
            // androidDownloadId is never set here, so the -1 read back is the value a new
            // CachedObject starts with.
            assertEquals(listOf("https://x/p.jpg", true, 60L, -1L), listOf(read.url, read.isFromZip, read.ttl, read.androidDownloadId))
        }
        val file = context.getDatabasePath("cacheDatabase.db")
        assertTrue(file.exists())
        db.close()
        for (version in 1..2) {
            file.delete()
            SQLiteDatabase.openOrCreateDatabase(file, null).use {
                // The column names, including the one written as isFromZip; with its semicolon,
                // are kept as they stand; the assertions below expect that column's 1 to come back
                // as isFromZip true.
                it.execSQL("CREATE TABLE `CachedObject` (`etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, `dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, PRIMARY KEY(`key`))")
                it.execSQL("INSERT INTO CachedObject VALUES ('tag', 1, 2, 3, 4, NULL, NULL, 'dir', 'f.pdf', 7, 'old', NULL, 'u', NULL, 1, 1)")
                // Setting user_version to 1 and then 2 makes the next create see an older schema,
                // which it must bring up to version 3 without losing the row.
                it.version = version
            }
            val migrated = CacheDatabase.create(context)
            // create also replaces the instance that getInstance returns, so both names refer to
            // the migrated database.
            assertSame(migrated, CacheDatabase.getInstance())
            offMain {
                val row = migrated.cacheDao().get("old")
                assertEquals(listOf("tag", 3L, "f.pdf", 7L, true), listOf(row.etag, row.ttl, row.filename, row.androidDownloadId, row.isFromZip))
                assertEquals(3, migrated.openHelper.writableDatabase.version)
            }
            migrated.close()
        }
    }
}
