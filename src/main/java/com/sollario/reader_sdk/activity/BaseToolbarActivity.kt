package com.sollario.reader_sdk.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** An activity of the reader with its own toolbar; the toolbar's back button closes it. */
open class BaseToolbarActivity : AppCompatActivity() {
    companion object {
        fun onBackClicked(activity: BaseToolbarActivity, v: View?) = activity.finish()
    }
}
