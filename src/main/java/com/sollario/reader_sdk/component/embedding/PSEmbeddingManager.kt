package com.sollario.reader_sdk.component.embedding

import android.net.Uri
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer

/** Plays media embedded in pages. */
class PSEmbeddingManager {
    companion object {
        fun playEmbeddedMedia(player: SimpleMediaPlayer, id: String, media: MediaObject) {
            player.tag = id
            player.setVideoURI(Uri.parse(media.url))
            player.start()
        }
    }
}
