package androidx.lifecycle

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sollario.readerui.fragment.MultiActionRunnable

// Holds the banner loader's listener bodies; [a] selects the one that runs.
class BannerCallback(@JvmField val a: Int, @JvmField val b: Activity, @JvmField val c: Any?) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (a) {
            // A loaded banner replaces whatever the container shows (the spinner).
            8 -> b.runOnUiThread(MultiActionRunnable(6, c as ViewGroup, o as AdManagerAdView))
            // A failed banner hands over to the caller's fallback.
            9 -> b.runOnUiThread(c as Runnable)
        }
    }
}
