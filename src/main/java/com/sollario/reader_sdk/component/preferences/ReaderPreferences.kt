package com.sollario.reader_sdk.component.preferences

import android.content.Context
import android.content.SharedPreferences
import com.sollario.reader_sdk.ReaderManagerInstance

/** The reader's preferences, kept for the application the reader runs in. */
object ReaderPreferences {
    @JvmStatic
    fun getUserPrefs(): SharedPreferences =
        ReaderManagerInstance.getInstance().applicationContext.getSharedPreferences("reader_user_prefs", Context.MODE_PRIVATE)
}
