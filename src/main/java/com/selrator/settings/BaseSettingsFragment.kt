// Only what the handler classes (TaskRunnable id 16, DelegatingListener) use.
package com.selrator.settings

import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/** The app's settings screen; [counter] counts taps on its version, reset after a pause. */
open class BaseSettingsFragment : Fragment() {
    var counter = AtomicInteger()

    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
