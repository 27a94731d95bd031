package com.evrerel.flagship.features.articles.liveblog.viewModel

import androidx.lifecycle.ViewModel

/** Live-blog settings of the article screen: whether and how often (ms) entries are polled. */
class LiveBlogViewModel : ViewModel() {
    var pollingEnabled = false
    var pollingInterval = 60_000L
}
