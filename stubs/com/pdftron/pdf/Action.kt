// Stand-in for PDFTron's PDF action (not on Maven Central): the action dictionary of a link.
package com.pdftron.pdf

import com.pdftron.sdf.Obj

class Action(private val sdfObj: Obj) {
    fun getSDFObj(): Obj = sdfObj
}
