package com.evrerel.flagship.features.sections

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evrerel.flagship.features.sections.model.Mapper
import com.evrerel.flagship.features.sections.model.SectionTrendingNews
import com.evrerel.flagship.features.sections.model.TrendingItems
import com.evrerel.flagship.features.viewModel.TrendingNewsViewModel
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/** Loads the trending items of the current section; [barLiveData] tells whether the bar shows. */
class TrendingBarViewModel : ViewModel() {
    val barLiveData = MutableLiveData<Boolean>()
    private var trendingUrl: String? = null
    private var sectionPosition = 0
    private var subscription: Subscription? = null

    /** The section whose items the next fetch loads: its trending URL (none: nothing loads) and its tab position. */
    fun setSection(trendingUrl: String?, position: Int) {
        this.trendingUrl = trendingUrl
        sectionPosition = position
    }

    /** Loads the items, keeps them under the section's position and hands them to [onLoaded]. */
    fun fetchTrendingItems(onLoaded: (TrendingItems) -> Unit, hideBarWhileLoading: Boolean) {
        val url = trendingUrl ?: return
        val position = sectionPosition
        if (hideBarWhileLoading) barLiveData.value = false
        subscription?.unsubscribe()
        subscription = Mapper.fetch(url, TrendingItems::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                TrendingNewsViewModel.sectionTrendingNews.removeAll { it.sectionPosition == position }
                TrendingNewsViewModel.sectionTrendingNews.add(SectionTrendingNews(position, items))
                barLiveData.value = items.items.isNotEmpty()
                onLoaded(items)
            }, { error ->
                Log.e("TrendingBarViewModel", "trending items of $url", error)
                barLiveData.value = false
            })
    }

    override fun onCleared() {
        subscription?.unsubscribe()
    }
}
