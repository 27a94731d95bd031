package com.sollario.reader_sdk.fragment.automation

import android.view.View
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerInstance

/** The setting that deletes the kept editions at once. */
class Fragment_Setting_ForceDeleteEditions : Fragment() {
    companion object {
        fun F(fragment: Fragment_Setting_ForceDeleteEditions, v: View?) {
            val editions = ReaderManagerInstance.getInstance().editionManager
            editions.collections.clear()
            editions.downloads.clear()
        }
    }
}
