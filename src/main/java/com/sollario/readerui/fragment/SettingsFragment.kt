package com.sollario.readerui.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The reader's settings; tapping a setting switches it. */
class SettingsFragment : Fragment() {
    fun I(v: View?) {
        v?.isSelected = v?.isSelected != true
    }
}
