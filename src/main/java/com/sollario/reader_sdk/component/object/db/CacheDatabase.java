/*
 * Declares the Room database that holds CachedObject rows at schema version 3, and keeps one
 * process-wide instance of it in a static field. Callers run initDb with a Context, which builds
 * the database through create with both migrations registered. getInstance then returns that
 * stored instance, or null if neither initDb nor create has run yet. Each migration rebuilds the
 * CachedObject table: it copies the rows into a new table, swaps the table names and drops the old
 * copy.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.db.dao.CacheDao;

@Database(entities = {CachedObject.class}, version = 3)
@TypeConverters
public abstract class CacheDatabase extends RoomDatabase
{
    private static final String DB_NAME = "cacheDatabase.db";
    private static volatile CacheDatabase instance;

    // Builds nothing itself; it returns whatever initDb or create last stored, so it gives null
    // until one of them has run.
    public static synchronized CacheDatabase getInstance()
    {
        return instance;
    }

    // Builds the database only while instance is still null; later calls return the stored
    // instance and ignore the Context they are given.
    public static CacheDatabase initDb
            (
                    @NonNull final Context context)
    {
        if (instance == null)
            instance = create(context);

        return instance;
    }

    // Unlike initDb, each call builds a new database and replaces the stored instance. When the
    // file on disk is at version 1 or 2, Room runs the registered migrations in order to reach
    // version 3.
    public static CacheDatabase create(final @NonNull Context context)
    {
        RoomDatabase.Builder<CacheDatabase> dbBuilder = Room.databaseBuilder(
                context,
                CacheDatabase.class,
                DB_NAME);

        dbBuilder.addMigrations(MIGRATION_1_2,MIGRATION_2_3);

        instance = dbBuilder.build();

        return instance;
    }

    /**
     * Migrations
     */

    public static final Migration MIGRATION_1_2 = new Migration(1, 2)
    {
        // The SELECT * copy matches columns by position, so the old table's columns must line up
        // one to one with the new definition. The old table is renamed aside before the new one
        // takes its name, and only then dropped.
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database)
        {
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `CachedObject_new` (`etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, `dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL DEFAULT -1, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, PRIMARY KEY(`key`))");
            database.execSQL("INSERT INTO `CachedObject_new` SELECT * FROM `CachedObject`");
            database.execSQL("ALTER TABLE `CachedObject` RENAME TO `CachedObject_old`");
            database.execSQL("ALTER TABLE `CachedObject_new` RENAME TO `CachedObject`");
            database.execSQL("DROP TABLE IF EXISTS `CachedObject_old`");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3)
    {
        // Does the same rebuild step by step as MIGRATION_1_2, for files that are at version 2.
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database)
        {
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `CachedObject_new` (`etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, `dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL DEFAULT -1, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, PRIMARY KEY(`key`))");
            database.execSQL("INSERT INTO `CachedObject_new` SELECT * FROM `CachedObject`");
            database.execSQL("ALTER TABLE `CachedObject` RENAME TO `CachedObject_old`");
            database.execSQL("ALTER TABLE `CachedObject_new` RENAME TO `CachedObject`");
            database.execSQL("DROP TABLE IF EXISTS `CachedObject_old`");
            database.execSQL("COMMIT;");
        }
    };

    // CacheDatabase_Impl overrides this and creates the DAO once per database instance.
    public abstract CacheDao cacheDao();
}
