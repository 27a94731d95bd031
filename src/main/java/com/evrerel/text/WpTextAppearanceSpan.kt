package com.evrerel.text

import android.content.Context
import android.text.style.TextAppearanceSpan

/** Styles article text with the text appearance style [appearance]. */
class WpTextAppearanceSpan(context: Context, appearance: Int) : TextAppearanceSpan(context, appearance)
