// Stand-in for PDFTron's PDF view (not on Maven Central): a plain view that opens a document by its
// URI and tells its rendering listeners that rendering started and finished; it draws nothing. The
// first page is fitted to the view, and a tap on one of its URI link areas hands the link's action
// to ActionUtils.
package com.pdftron.pdf

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.widget.FrameLayout
import com.pdftron.pdf.utils.ActionUtils
import com.pdftron.sdf.Obj
import java.io.File

open class PDFViewCtrl(context: Context) : FrameLayout(context) {
    interface RenderingListener {
        fun onRenderingStarted()
        fun onRenderingFinished()
    }

    private val renderingListeners = ArrayList<RenderingListener>()
    private var pageBox = RectF()
    private val links = ArrayList<Pair<RectF, String>>()

    fun addRenderingListener(listener: RenderingListener) {
        renderingListeners.add(listener)
    }

    fun openPDFUri(uri: Uri, password: String?) {
        post {
            val text = File(uri.path!!).readText(Charsets.ISO_8859_1)
            pageBox = box(Regex("/MediaBox\\s*\\[([^]]*)]").find(text)?.groupValues?.get(1)) ?: RectF()
            links.clear()
            Regex("obj(.*?)endobj", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] }
                .filter { Regex("/Subtype\\s*/Link").containsMatchIn(it) }.forEach { annot ->
                    val rect = box(Regex("/Rect\\s*\\[([^]]*)]").find(annot)?.groupValues?.get(1))
                    val target = Regex("/URI\\s*\\(([^)]*)\\)").find(annot)?.groupValues?.get(1)
                    if (rect != null && target != null) links.add(rect to target)
                }
            renderingListeners.forEach {
                it.onRenderingStarted()
                it.onRenderingFinished()
            }
        }
    }

    /** "x1 y1 x2 y2" in page units, y upwards. */
    private fun box(numbers: String?): RectF? = numbers?.trim()?.split(Regex("\\s+"))?.mapNotNull { it.toFloatOrNull() }
        ?.takeIf { it.size == 4 }?.let { RectF(minOf(it[0], it[2]), minOf(it[1], it[3]), maxOf(it[0], it[2]), maxOf(it[1], it[3])) }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP || pageBox.isEmpty) return true
        val scale = minOf(width / pageBox.width(), height / pageBox.height())
        val x = pageBox.left + (event.x - (width - pageBox.width() * scale) / 2) / scale
        val y = pageBox.bottom - (event.y - (height - pageBox.height() * scale) / 2) / scale
        links.firstOrNull { it.first.contains(x, y) }?.let {
            ActionUtils.getInstance().executeAction(ActionParameter(Action(Obj(mapOf("S" to "URI", "URI" to it.second)))), this)
        }
        return true
    }
}
