package androidx.activity

import android.window.OnBackInvokedCallback

class BackCallback(@JvmField val a: () -> Unit): OnBackInvokedCallback {
    /**
     * The platform calls this on back navigation; it runs a.
     */
    override fun onBackInvoked() {
        a()
    }
}
