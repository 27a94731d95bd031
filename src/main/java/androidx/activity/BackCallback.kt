package androidx.activity

import android.window.OnBackInvokedCallback

class BackCallback(@JvmField val action: () -> Unit): OnBackInvokedCallback {
    /**
     * The platform calls this on back navigation; it runs action.
     */
    override fun onBackInvoked() {
        action()
    }
}
