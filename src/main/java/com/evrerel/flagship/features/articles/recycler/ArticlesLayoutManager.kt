package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Lays out a list of articles; while [isScrollDisabled] (an audio player is touched) it does not scroll. */
class ArticlesLayoutManager(context: Context) : LinearLayoutManager(context) {
    var isScrollDisabled = false

    override fun canScrollVertically() = !isScrollDisabled && super.canScrollVertically()
}
