/*
 * Opens an edition page's PDF in a PDFViewCtrl that stays invisible until rendering finishes.
 * onViewCreated attaches a rendering listener. It then works on a worker thread: it takes the
 * cache manager's kept file for the page URL, or else downloads the PDF into the app cache. It
 * posts the file list back to the UI thread as a DeferredTask. updatePages stores the list and
 * opens its first file, and onRenderingFinished reveals the view.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.profileinstaller.DeferredTask
import com.pdftron.pdf.PDFViewCtrl
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import java.io.File
import java.net.URL

/**
 * A PDF page of an edition: its page files (the downloaded one, else fetched from the editions
 * server), shown once rendered.
 */
class PdfPageFragment : Fragment() {
    var pdfView: PDFViewCtrl? = null
    var pageFiles: List<String> = emptyList()
    var pageCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PDFViewCtrl(inflater.context).apply { visibility = View.INVISIBLE }.also { pdfView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rendering = DelegatingListener(this, 0)
        // pdfView is set in onCreateView, which runs before this, so the !! holds here.
        pdfView!!.addRenderingListener(object : PDFViewCtrl.RenderingListener {
            override fun onRenderingStarted() {}
            override fun onRenderingFinished() = rendering.renderingFinished()
        })
        // With no page, the listener stays attached but nothing loads, so the view stays
        // invisible.
        val page = TemplateReader.pageOf(this) ?: return
        val url = ReaderManagerInstance.getInstance().endpointManager.getContentUrl(page.url.orEmpty())
        // A page with id 7 is saved as pdf/7.pdf under the cache directory, and mkdirs creates
        // that folder before the write.
        val fetched = File(requireContext().cacheDir, "pdf/" + page.id + ".pdf")
        PSThreadManager.getInstance().submit {
            try {
                val file = ReaderManagerInstance.getInstance().cacheManager.keptFile(url)
                    ?: fetched.apply { parentFile?.mkdirs(); writeBytes(URL(url).readBytes()) }
                val files = listOf(file.path)
                PSThreadManager.getInstance().submitOnUiThread(DeferredTask(this, files.size, files, 4))
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PdfPageFragment", e))
            }
        }
    }

    fun onRenderingFinished() {
        view?.visibility = View.VISIBLE
    }

    companion object {
        /** The page's files are in: the first opens in the PDF view. */
        fun updatePages(fragment: PdfPageFragment, count: Int, files: List<String>) {
            fragment.pageCount = count
            fragment.pageFiles = files
            // Only the first file is opened, and an empty list leaves the view as it was.
            files.firstOrNull()?.let { fragment.pdfView?.openPDFUri(Uri.fromFile(File(it)), null) }
        }
    }
}
