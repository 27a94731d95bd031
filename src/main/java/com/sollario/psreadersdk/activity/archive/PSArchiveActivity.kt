package com.sollario.psreadersdk.activity.archive

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The archive of editions by date; its close button closes it. */
class PSArchiveActivity : AppCompatActivity() {
    fun E0(v: View?) = finish()
}
