package com.sollario.reader_sdk.component.styling

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

/** Colours the reader's views by the names of the app's colours (e.g. "reader_text_primary"). */
class PSStylingManager(private val context: Context) {
    private fun colour(name: String): Int? =
        context.resources.getIdentifier(name, "color", context.packageName).takeIf { it != 0 }?.let { context.getColor(it) }

    fun applyTextColor(view: TextView?, name: String) {
        colour(name)?.let { view?.setTextColor(it) }
    }

    /** Tints the image with the named colour, or with [fallback] when the app has none by that name. */
    fun applyImageTint(view: ImageView?, name: String, fallback: Int) {
        view?.imageTintList = ColorStateList.valueOf(colour(name) ?: fallback)
    }
}
