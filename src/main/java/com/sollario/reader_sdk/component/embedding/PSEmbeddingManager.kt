// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.component.embedding

import android.view.View
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer

/** Shows the media embedded in an edition's pages. */
class PSEmbeddingManager {
    companion object {
        /** A tap on an embedded media view: plays [media] in [player]. */
        @JvmStatic
        fun d(manager: PSEmbeddingManager, player: SimpleMediaPlayer, media: MediaObject, view: View?) = player.play(media)
    }
}
