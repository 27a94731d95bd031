// Only what the handler classes (TaskRunnable id 22, DelegatingListener) use.
package com.sollario.timessdk.ui.fragment.reader.bookmark

import androidx.fragment.app.Fragment
import com.pdftron.pdf.ActionParameter

/** A reader of an edition's bookmarked pages; while [blockingActions], taps on the pages do nothing. */
class EditionBookmarksReader : Fragment() {
    var blockingActions = false
    var lastAction: ActionParameter? = null

    companion object {
        fun handleInterceptedAction(reader: EditionBookmarksReader, action: ActionParameter?) {
            if (!reader.blockingActions) reader.lastAction = action
        }
    }
}
