package com.sollario.reader_sdk.fragment.popups

import android.view.View
import androidx.fragment.app.DialogFragment

/** The reader's downloaded-editions popup; its close button dismisses it. */
class PSDownloadedFragment : DialogFragment() {
    companion object {
        fun C(fragment: PSDownloadedFragment, v: View?) = fragment.dismissAllowingStateLoss()
    }
}
