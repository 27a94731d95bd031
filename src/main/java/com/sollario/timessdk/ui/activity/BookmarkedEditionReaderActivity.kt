// The bookmarks' template pages open here (ReaderClickListener type 15).
package com.sollario.timessdk.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Takes the bookmarked template page ("currentpageid") and the edition passed through the courier. */
class BookmarkedEditionReaderActivity : AppCompatActivity() {
    var currentPageId: String? = null
    var edition: ReaderEdition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.reader_fragment_target })
        currentPageId = intent.getStringExtra("currentpageid")
        edition = ReaderManagerInstance.getInstance().courierManager.getObject(intent) as? ReaderEdition
    }
}
