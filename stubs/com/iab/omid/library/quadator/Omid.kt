// Stands in for the IAB Open Measurement SDK (com.iab.omid, not on Maven Central): activation.
package com.iab.omid.library.quadator

import android.content.Context

object Omid {
    private var active = false

    @JvmStatic fun activate(context: Context) {
        active = true
    }

    @JvmStatic fun isActive() = active
}
