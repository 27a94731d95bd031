package com.config

import com.evrerel.flagship.features.viewModel.GameModel

/** This app's settings in the config file, beside the shared ones. */
class AppConfig : com.selrator.config.AppConfig() {
    var gamesTrending: Boolean = false
    var puzzmoGamesURL: String? = null
    var games: List<GameModel>? = null
    var enableLiveBlogPolling: Boolean? = null
    var liveBlogPollingInterval: Int = -1
    var sendElrifenEmailAndUserID: Boolean = false
}
