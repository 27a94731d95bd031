package com.sollario.reader_sdk.util

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

/** The reader's small helpers. */
object PSUtils {
    @JvmStatic
    fun displayToast(context: Context?, text: String) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** A dialog's button that only closes it. */
    @JvmStatic
    fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    /** An operation's result: a message when it did not succeed. */
    @JvmStatic
    fun handleResult(context: Context, code: Int, message: String) {
        if (code != 0) displayToast(context, message)
    }
}
