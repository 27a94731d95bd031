// Stand-in for PDFTron's PDF view (not on Maven Central): a plain view; it renders nothing.
package com.pdftron.pdf

import android.content.Context
import android.widget.FrameLayout

open class PDFViewCtrl(context: Context) : FrameLayout(context)
