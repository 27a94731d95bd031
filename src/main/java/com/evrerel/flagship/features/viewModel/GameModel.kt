package com.evrerel.flagship.features.viewModel

/** A game from the config: shown on the games page and, when games trend, in the trending bar. */
class GameModel(val title: String = "", val description: String? = null, val imageUrl: String? = null, val url: String? = null)
