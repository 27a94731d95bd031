package com.sollario.readerui.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A publication's lead edition: its title over whatever the view adds below. */
abstract class AbstractLeadEditionView(context: Context) : LinearLayout(context) {
    var mLeadEditionTitle: TextView? = TextView(context).also { addView(it) }

    init {
        orientation = VERTICAL
    }
}
