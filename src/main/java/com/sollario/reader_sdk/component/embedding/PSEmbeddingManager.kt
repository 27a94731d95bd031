package com.sollario.reader_sdk.component.embedding

import android.net.Uri
import android.view.View
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer

/** Plays media embedded in pages. */
class PSEmbeddingManager {
    companion object {
        /** A tap on an embedded media view: [player] plays [media]. */
        @JvmStatic
        fun d(manager: PSEmbeddingManager, player: SimpleMediaPlayer, media: MediaObject, view: View?) =
            playEmbeddedMedia(player, media.url.orEmpty(), media)

        /** A tap on an embedded media view's close button: the view goes. */
        @JvmStatic
        fun e(v: View?) {
            v?.visibility = View.GONE
        }

        fun playEmbeddedMedia(player: SimpleMediaPlayer, id: String, media: MediaObject) {
            player.tag = id
            player.setVideoURI(Uri.parse(media.url))
            player.start()
        }
    }
}
