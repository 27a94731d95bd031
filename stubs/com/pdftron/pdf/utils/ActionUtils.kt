// Stand-in for PDFTron's action utilities (not on Maven Central): the callback that may take over a
// PDF action before it runs.
package com.pdftron.pdf.utils

import com.pdftron.pdf.ActionParameter
import com.pdftron.pdf.PDFViewCtrl

object ActionUtils {
    interface ActionInterceptCallback {
        fun onInterceptExecuteAction(actionParameter: ActionParameter?, pdfViewCtrl: PDFViewCtrl?): Boolean
    }
}
