// Only what TaskRunnable (id 19) uses.
package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/** The app bar over a screen's tabs; it lays itself out again when its tabs change. */
class AppBarLayoutWithTabs(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs)
