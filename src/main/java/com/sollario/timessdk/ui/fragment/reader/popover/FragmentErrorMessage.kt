package com.sollario.timessdk.ui.fragment.reader.popover

import android.app.Dialog
import androidx.fragment.app.Fragment

/** Shows an error in the dialog [f]; its button dismisses it (ReaderClickListener type 2). */
class FragmentErrorMessage : Fragment() {
    var f: Dialog? = null
}
