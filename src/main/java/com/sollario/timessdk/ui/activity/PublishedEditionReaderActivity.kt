package com.sollario.timessdk.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import app.reader.tasks.EditionReaderRunnable
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Reads a published (template) edition, [editionGuid]: a loading screen while its pages come from
 * the editions server, then the template reader; its header bar shows once the edition is open.
 */
class PublishedEditionReaderActivity : TemplateReaderActivity(), IContentManager.IContentListener {
    var editionGuid: String? = null
    var opened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editionGuid = intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)
        if (savedInstanceState == null) EditionReaderRunnable(this, 0).run()
    }

    /** The loading screen is up (its view comes with the activity's start): the edition loads. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) ReaderManagerInstance.getInstance().editionManager.loadEdition(editionGuid.orEmpty(), this)
    }

    override fun contentLoaded(content: Any?) = PSThreadManager.getInstance().submitOnUiThread(EditionReaderRunnable(this, 1))

    override fun contentFailed(exception: ContentException) = PSThreadManager.getInstance().submitOnUiThread {
        (supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as? PublishedEditionLoadingScreen)
            ?.statusTextView?.setText(R.string.ps_published_failed)
        ReaderManagerInstance.getInstance().readerLoaded(exception)
    }

    /** The edition is open: the template reader shows its pages. */
    fun showReader() {
        opened = true
        val reader = LivePublishedTemplateReader().apply { arguments = bundleOf(TemplateReader.ARG_GUID to editionGuid) }
        supportFragmentManager.beginTransaction().replace(R.id.reader_fragment_target, reader).commitNow()
        ReaderManagerInstance.getInstance().readerLoaded(null)
    }

    /** The edition is opening (again): the loading screen shows. */
    fun showLoading() {
        opened = false
        supportFragmentManager.beginTransaction().replace(R.id.reader_fragment_target, PublishedEditionLoadingScreen()).commitNow()
    }
}
