// Stand-in for PDFTron's SDF object (not on Maven Central): a PDF dictionary of text entries.
package com.pdftron.sdf

class Obj(private val value: Any) {
    fun findObj(key: String): Obj? = (value as? Map<*, *>)?.get(key)?.let { Obj(it) }

    fun getAsPDFText(): String = value as String
}
