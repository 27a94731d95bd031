package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import com.sollario.readerui.widget.AbstractLeadEditionView

/** A feed publication's newest edition. */
class FeedLeadEditionView(context: Context) : AbstractLeadEditionView(context)
