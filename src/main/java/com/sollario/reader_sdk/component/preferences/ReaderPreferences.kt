// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.component.preferences

import android.content.Context
import android.content.SharedPreferences

/** The reader's preferences; [context] is set when the reader starts. */
object ReaderPreferences {
    lateinit var context: Context

    @JvmStatic
    fun getUserPrefs(): SharedPreferences = context.getSharedPreferences("reader_user_prefs", Context.MODE_PRIVATE)
}
