package com.velsarix.android

import com.velsarix.android.activities.PermissionCallback

/** Hands a permission answer on to [a]. */
class PermissionAnswerCallback(@JvmField val a: Answer) : PermissionCallback {
    fun interface Answer {
        fun a(granted: Boolean?)
    }
}
