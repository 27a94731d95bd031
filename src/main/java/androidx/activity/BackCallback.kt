package androidx.activity

import android.window.OnBackInvokedCallback

class e_2(@JvmField val a: () -> Unit): OnBackInvokedCallback {
    /**
     * The platform calls this on back navigation; it runs a.
     */
    override fun onBackInvoked() {
        a()
    }
}
