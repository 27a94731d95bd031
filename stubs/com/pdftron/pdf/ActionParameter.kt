// Stand-in for PDFTron's action parameter (not on Maven Central): the action a tap on a PDF runs.
package com.pdftron.pdf

class ActionParameter(private val action: Action) {
    fun getAction(): Action = action
}
