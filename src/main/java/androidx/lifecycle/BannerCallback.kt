package androidx.lifecycle

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sollario.readerui.fragment.MultiActionRunnable

// Holds the banner loader's listener bodies; [kind] selects the one that runs.
class BannerCallback(@JvmField val kind: Int, @JvmField val activity: Activity, @JvmField val argument: Any?) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            // A loaded banner replaces whatever the container shows (the spinner).
            8 -> activity.runOnUiThread(MultiActionRunnable(6, argument as ViewGroup, o as AdManagerAdView))
            // A failed banner hands over to the caller's fallback.
            9 -> activity.runOnUiThread(argument as Runnable)
        }
    }
}
