package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The button on a gallery's photo in an article that opens the gallery on its own screen. */
class EmbeddedGalleryView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
