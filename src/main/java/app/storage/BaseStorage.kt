package app.storage

import android.content.Context

/** Storage that LocalStorage builds on: the SDK's preferences file. */
open class BaseStorage(context: Context) : PrefsStore(context)
