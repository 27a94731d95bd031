// Only what the handler classes (EditionReaderRunnable) and the downloads' template editions need;
// the published edition reader (issue 14) brings the rest.
package com.sollario.timessdk.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.ReaderManager
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Reads a published (template) edition, [editionGuid]; its toolbar shows once the edition is open. */
class PublishedEditionReaderActivity : AppCompatActivity() {
    var editionGuid: String? = null
    var toolbarShown = false
    var opened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.reader_fragment_target })
        editionGuid = intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)
    }

    fun setupToolbar(show: Boolean) {
        toolbarShown = show
    }

    /** The edition is open. */
    fun H1() {
        opened = true
    }

    /** The edition is opening again. */
    fun m1() {
        opened = false
    }
}
