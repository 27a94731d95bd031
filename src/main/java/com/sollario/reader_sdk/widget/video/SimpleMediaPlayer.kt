// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.widget.video

import android.content.Context
import android.widget.VideoView

/** Plays a page's embedded video. */
class SimpleMediaPlayer(context: Context) : VideoView(context)
