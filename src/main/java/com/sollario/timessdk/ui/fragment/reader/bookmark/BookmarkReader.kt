package com.sollario.timessdk.ui.fragment.reader.bookmark

import androidx.fragment.app.Fragment

/** Reads bookmarked pages; back leaves the open page ([j]) first. */
class BookmarkReader : Fragment() {
    var j: Any? = null

    fun goBack() {
        j = null
    }
}
