/*
 * Copies the shared counter's current value into the settings progress dialog; both action codes
 * do the same thing. The counter is read when run() executes, not at construction.
 */
package com.sollario.readerui.fragment

import kotlin.jvm.internal.Ref

class SettingsProgressRunnable(
    private val fragment: SettingsFragment,
    private val count: Ref.IntRef,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> fragment.progressDialog?.progress =
                count.element
            else -> fragment.progressDialog?.progress =
                count.element
        }
    }
}
