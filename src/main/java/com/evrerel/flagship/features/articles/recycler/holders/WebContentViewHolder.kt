package com.evrerel.flagship.features.articles.recycler.holders

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView

/** An article item shown as a web page, in [webView]. */
class WebContentViewHolder(val webView: WebView) : RecyclerView.ViewHolder(webView)
