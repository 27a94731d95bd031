package app.listeners

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(val snackBar: Snackbar, val selector: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every selector, including unknown values, makes the same b(3) call.
        when (selector) {
            0 -> snackBar.b(3)
            1 -> snackBar.b(3)
            2 -> snackBar.b(3)
                else -> snackBar.b(3)
        }
    }

}
