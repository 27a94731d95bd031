package com.sollario.readerui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The archive of editions; its close button closes it. */
class PSArchiveActivity : AppCompatActivity() {
    companion object {
        fun A0(activity: PSArchiveActivity, v: View?) = activity.finish()
    }
}
