package com.sollario.reader_sdk.activity

import android.view.View

/** A reader activity whose toolbar is shown once its content is ready. */
open class CustomToolbarActivity : BaseToolbarActivity() {
    var toolbar: View? = null

    companion object {
        fun x0(activity: CustomToolbarActivity) {
            activity.toolbar?.visibility = View.VISIBLE
        }
    }
}
