package com.sollario.reader_sdk.component.menu

import android.content.Context
import android.widget.ImageButton

/** The reader's floating menu button; a drag listener hears when a drag has ended. */
class PSMenuFAB(context: Context) : ImageButton(context) {
    fun interface DragListener {
        fun notifyDragComplete()
    }
}
