package com.sollario.utilities

import android.content.Context
import java.io.IOException

/** Reads the app's bundled files. */
object FileManipUtils {
    /** The asset's text, or null when there is no such asset. */
    fun readFile(context: Context, name: String): String? = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
