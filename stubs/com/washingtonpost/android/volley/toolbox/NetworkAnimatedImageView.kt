// Stand-in for the com.washingtonpost.android.volley fork's image view (not served here): it hands
// the loading on to com.android.volley's NetworkImageView.
package com.washingtonpost.android.volley.toolbox

import android.content.Context
import android.util.AttributeSet
import com.android.volley.toolbox.NetworkImageView

open class NetworkAnimatedImageView(context: Context, attrs: AttributeSet? = null) : NetworkImageView(context, attrs)
