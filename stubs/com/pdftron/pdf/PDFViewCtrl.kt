// Stand-in for PDFTron's PDF view (not on Maven Central): a plain view that opens a document by its
// URI and tells its rendering listeners that rendering started and finished; it draws nothing.
package com.pdftron.pdf

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout

open class PDFViewCtrl(context: Context) : FrameLayout(context) {
    interface RenderingListener {
        fun onRenderingStarted()
        fun onRenderingFinished()
    }

    private val renderingListeners = ArrayList<RenderingListener>()

    fun addRenderingListener(listener: RenderingListener) {
        renderingListeners.add(listener)
    }

    fun openPDFUri(uri: Uri, password: String?) {
        post {
            renderingListeners.forEach {
                it.onRenderingStarted()
                it.onRenderingFinished()
            }
        }
    }
}
