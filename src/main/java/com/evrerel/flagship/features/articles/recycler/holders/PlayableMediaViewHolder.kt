package com.evrerel.flagship.features.articles.recycler.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadator.connatixplayersdk.external.ElementsPlayer
import com.quadator.connatixplayersdk.external.PlayerSettings

/**
 * The article's video item: its view holds the video player, made the first time an item is bound.
 */
class PlayableMediaViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {

    var player: ElementsPlayer? = null
        private set

    /**
     * Plays the video [videoId] in the player [playerId] of [customerId], whose script is at
     * [scriptUrl].
     */
    fun bind(scriptUrl: String, playerId: String, customerId: String, videoId: String?) {
        val player = player ?: ElementsPlayer(itemView.context, this).also {
            (itemView as ViewGroup).addView(it)
            player = it
        }
        player.load(scriptUrl, playerId, customerId, settings = PlayerSettings(mediaId = videoId))
    }
}
