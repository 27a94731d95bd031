package com.sollario.reader_sdk.component.embedding

import ai.galvenor.sdk.tts.DispatchRunnable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.ui.listeners.ActionClickListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.json.JSONArray

/**
 * Plays media embedded in pages: each of a page's media objects shows over the page as a player
 * with a play button, which plays it, and a close button, which takes it away.
 */
class PSEmbeddingManager {
    /** Shows the page's [mediaObjects] (a JSON array of {"url", "type"}, urls on the editions server) in [container]. */
    fun embedMedia(container: ViewGroup, mediaObjects: String?) {
        val objects = JSONArray(mediaObjects ?: return)
        val context = container.context
        for (i in 0 until objects.length()) {
            val json = objects.getJSONObject(i)
            val media = MediaObject(ReaderManagerInstance.getInstance().endpointManager.getContentUrl(json.getString("url")), json.optString("type"))
            val player = SimpleMediaPlayer(context)
            container.addView(FrameLayout(context).apply {
                addView(player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (180 * resources.displayMetrics.density).toInt()))
                addView(Button(context).apply { setText(R.string.ps_media_play); setOnClickListener(ActionClickListener(4, this@PSEmbeddingManager, player, media)) },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                addView(Button(context).apply { setText(R.string.ps_media_close); setOnClickListener(app.listeners.ActionClickListener(2)) },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    companion object {
        /** A tap on an embedded media's play button: the button goes and [player] plays [media]. */
        @JvmStatic
        fun onPlayClicked(manager: PSEmbeddingManager, player: SimpleMediaPlayer, media: MediaObject, view: View?) {
            view?.visibility = View.GONE
            PSThreadManager.getInstance().submitOnUiThread(DispatchRunnable(26, player, media.url.orEmpty(), media))
        }

        /** A tap on an embedded media's close button: its player stops and the media goes. */
        @JvmStatic
        fun onCloseClicked(v: View?) {
            val embedded = v?.parent as? ViewGroup ?: return
            (embedded.getChildAt(0) as? SimpleMediaPlayer)?.stopPlayback()
            embedded.visibility = View.GONE
        }

        fun playEmbeddedMedia(player: SimpleMediaPlayer, id: String, media: MediaObject) {
            player.tag = id
            player.setVideoURI(Uri.parse(media.url))
            player.start()
        }
    }
}
