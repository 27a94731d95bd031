// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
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
        fun d(manager: PSEmbeddingManager, player: SimpleMediaPlayer, media: MediaObject, view: View?) {
            player.setVideoURI(Uri.parse(media.url))
            player.start()
        }
    }
}
