/*
 * Holds one static helper that sets the given layout params on a view, replacing any it had.
 */
package com.sollario.reader_sdk.component.menu

import android.view.View
import android.view.ViewGroup

/** Lays out the reader's menu. */
class PSMenuHelper {
    companion object {
        fun applyLayoutParams(view: View, params: ViewGroup.LayoutParams) {
            view.layoutParams = params
        }
    }
}
