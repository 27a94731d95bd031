package com.sollario.reader_sdk.util

/** The reader's constants. */
object Consts {
    enum class ThemeMode { LIGHT, DARK }
}
