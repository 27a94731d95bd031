package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.ref.WeakReference

/**
 * The event code's view of the running SDK: the account and SDK key events are sent under, the
 * queue database, and the application context (the one CacheHolder holds).
 */
object SdkContext {
    var accountId: Long = 0
    var sdkKey: String = ""
    var database: EventDatabase? = null
    val contextRef: WeakReference<Context> get() = CacheHolder.contextHolder
}

/** The queue of events waiting to be sent: table fme_events, one JSON payload a row. */
class EventDatabase(context: Context) {
    val helper: SQLiteOpenHelper = object : SQLiteOpenHelper(context, "vwo_fme_events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) =
            db.execSQL("CREATE TABLE fme_events (id INTEGER PRIMARY KEY AUTOINCREMENT, payload TEXT NOT NULL)")

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }
}
