package insets

import androidx.core.view.OnApplyWindowInsetsListener
import com.google.firebase.sessions.SharedCallback

/**
 * Keeps a view drawn edge to edge clear of the navigation bar: SharedCallback of the same [kind] pads its
 * bottom by the navigation bar's inset.
 */
class WindowInsetsHandler(val kind: Int) : OnApplyWindowInsetsListener by SharedCallback(kind)
