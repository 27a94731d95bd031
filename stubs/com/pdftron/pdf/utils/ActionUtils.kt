// Stand-in for PDFTron's action utilities (not on Maven Central): the callback that may take over a
// PDF action before it runs; the stand-in runs no action itself.
package com.pdftron.pdf.utils

import com.pdftron.pdf.ActionParameter
import com.pdftron.pdf.PDFViewCtrl

class ActionUtils {
    interface ActionInterceptCallback {
        fun onInterceptExecuteAction(actionParameter: ActionParameter?, pdfViewCtrl: PDFViewCtrl?): Boolean
    }

    private var callback: ActionInterceptCallback? = null

    fun setActionInterceptCallback(callback: ActionInterceptCallback?) {
        this.callback = callback
    }

    fun executeAction(actionParameter: ActionParameter, pdfViewCtrl: PDFViewCtrl) {
        callback?.onInterceptExecuteAction(actionParameter, pdfViewCtrl)
    }

    companion object {
        private val instance = ActionUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
