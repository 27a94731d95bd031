package com.evrerel.flagship.features.articles.recycler.holders

import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.TrinityPlayerView
import ai.galvenor.sdk.tts.DefaultDIContainerFactory
import ai.galvenor.sdk.tts.GalveNorPresenter
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.CustomTrinityPlayerListener

/**
 * The article's audio player item: the text-to-speech player reads out the article whose URL is
 * bound, in [playerView]. Its events go to [listener], which locks the scrolling of the list's
 * [layoutManager] while the player is touched.
 */
class AudioPlayerViewHolder(val playerView: TrinityPlayerView, layoutManager: RecyclerView.LayoutManager?) : ArticleContentViewHolder(playerView) {
    val listener = CustomTrinityPlayerListener().apply { layoutManager?.let { layoutManagers.add(it) } }
    internal val presenter = GalveNorPresenter(playerView.context, listener, DefaultDIContainerFactory())

    /** Renders the article at [url] into the player. */
    fun bind(url: String) {
        try {
            presenter.render(playerView, playerView, url)
        } catch (e: TrinityException) {
            Log.e("AudioPlayerViewHolder", "audio player for $url", e)
        }
    }

    /** Stops the speech; the player stays where it was. */
    fun pause() = presenter.pause()

    override fun unbind() = presenter.reset()
}
