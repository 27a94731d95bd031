package com.velsarix.android

import com.velsarix.android.activities.a_2

/** Hands a permission answer on to [a]. */
class c1_2(@JvmField val a: Answer) : a_2 {
    fun interface Answer {
        fun a(granted: Boolean?)
    }
}
