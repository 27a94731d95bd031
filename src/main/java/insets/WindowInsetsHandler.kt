package insets

import androidx.core.view.OnApplyWindowInsetsListener
import com.google.firebase.sessions.a_2

/**
 * Keeps a view drawn edge to edge clear of the navigation bar: a_2 of the same [kind] pads its
 * bottom by the navigation bar's inset.
 */
class WindowInsetsHandler(val kind: Int) : OnApplyWindowInsetsListener by a_2(kind)
