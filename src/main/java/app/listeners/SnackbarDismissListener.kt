package app.listeners

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(val snackBar: Snackbar, val selector: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every selector, including unknown values, makes the same dismiss() call.
        when (selector) {
            0 -> snackBar.dismiss()
            1 -> snackBar.dismiss()
            2 -> snackBar.dismiss()
                else -> snackBar.dismiss()
        }
    }

}
