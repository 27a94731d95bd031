/*
 * One observer class serves three modes. In modes 1 and 2 the value passed in is ignored, and the
 * bar is rebuilt from both of the view model's current lists, so either mode redraws trending
 * items and games together.
 */
package com.dorbeza.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evrerel.flagship.features.sections.model.LinkType
import com.evrerel.flagship.features.viewModel.TrendingNewsViewModel
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The home screen's trending bar: mode 0 shows or hides it; modes 1 (trending items) and 2
 * (trending games) fill it again from TrendingNewsViewModel, showing it when it has entries.
 */
class TrendingObserver(private val activity: MainActivity, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (mode == 0) {
            // Only a Boolean true shows the bar; null or any other value hides it.
            activity.findViewById<View>(R.id.trending_bar_container).isVisible = value == true
            return
        }
        // The provider returns the activity-scoped view model, so these are the same lists the
        // activity observes.
        val model = ViewModelProvider(activity)[TrendingNewsViewModel::class.java]
        val row = activity.findViewById<LinearLayout>(R.id.trending_items)
        // Clearing first keeps repeated changes from stacking duplicate entries.
        row.removeAllViews()
        model.trendingLiveData.value?.items?.forEach { item ->
            row.addView(entry(item.title).apply {
                setOnClickListener {
                    // Trending stories open as articles, tagged with a trending link type.
                    activity.openStory(item.url, LinkType(item.url, "article"), item.id, LinkType(null, "trending"), null, null, null, null, false)
                }
            })
        }
        // Game entries get no click listener.
        model.newsLiveData.value?.forEach { game -> row.addView(entry(game.title)) }
        // Hidden when both lists are empty or absent.
        activity.findViewById<View>(R.id.trending_bar_container).isVisible = row.childCount > 0
    }

    private fun entry(title: String) = TextView(activity).apply {
        text = title
        setPadding(24, 8, 24, 8)
        setTextColor(activity.getColor(R.color.App_Primary))
    }
}
