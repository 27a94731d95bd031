package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Lays out an article's content; while [isScrollDisabled] (the audio player is touched) it does not scroll. */
class ArticleLayoutManager(context: Context) : LinearLayoutManager(context) {
    var isScrollDisabled = false

    override fun canScrollVertically() = !isScrollDisabled && super.canScrollVertically()
}
