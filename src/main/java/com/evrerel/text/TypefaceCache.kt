package com.evrerel.text

import android.content.Context
import android.graphics.Typeface

/** Fonts from the app's assets by their path there, each loaded once. */
object TypefaceCache {
    private val typefaces = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, name: String): Typeface = synchronized(typefaces) {
        typefaces.getOrPut(name) { Typeface.createFromAsset(context.applicationContext.assets, name) }
    }
}
