package com.main.paywall.ui

import android.view.View
import androidx.fragment.app.Fragment

/** Asks the reader to confirm their email; its button closes the screen. */
class EmailConfirmFragment : Fragment() {
    companion object {
        fun onButtonClick(fragment: EmailConfirmFragment, v: View?) {
            fragment.activity?.finish()
        }
    }
}
