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

        fun playEmbeddedMedia(player: SimpleMediaPlayer, id: String, media: MediaObject) {
            player.tag = id
            player.setVideoURI(Uri.parse(media.url))
            player.start()
        }
    }
}
