package com.sollario.reader_sdk.widget.video

import android.content.Context
import android.widget.VideoView

/** Plays a page's embedded video. */
class SimpleMediaPlayer(context: Context) : VideoView(context)
