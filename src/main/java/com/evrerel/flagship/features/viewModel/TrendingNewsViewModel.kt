package com.evrerel.flagship.features.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evrerel.flagship.features.sections.model.SectionTrendingNews
import com.evrerel.flagship.features.sections.model.TrendingItems

/** What the trending bar shows: the section's trending items, and the games when games trend. */
class TrendingNewsViewModel : ViewModel() {
    val trendingLiveData = MutableLiveData<TrendingItems>()
    val newsLiveData = MutableLiveData<List<GameModel>>()

    fun setTrendingItems(items: TrendingItems) {
        trendingLiveData.value = items
    }

    fun setGamesInfo(gamesTrending: Boolean, puzzmoGamesUrl: String?, games: List<GameModel>?) {
        newsLiveData.value = if (gamesTrending) games.orEmpty() else emptyList()
    }

    companion object {
        /** Names of the section tabs, in tab order. */
        var sectionNames: MutableList<String> = ArrayList()

        /** Trending items already loaded, by section tab position. */
        val sectionTrendingNews: MutableList<SectionTrendingNews> = ArrayList()
    }
}
