package com.velsarix.android

import com.velsarix.android.activities.PermissionCallback

/** Hands a permission answer on to [answer]. */
class PermissionAnswerCallback(@JvmField val answer: Answer) : PermissionCallback {
    fun interface Answer {
        fun onAnswer(granted: Boolean?)
    }
}
