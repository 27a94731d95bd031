/*
 * Hosts the search fragment in a plain frame and takes content-list results back onto the UI
 * thread; the companion's showResults hands a result list to the SearchFragment in that frame.
 */
package com.sollario.psreadersdk.activity.search

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.fragment.SearchFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The e-edition's search screen; its search's results come back to it, and its search fragment shows them. */
class PSSearchActivity : AppCompatActivity(), IContentManager.IContentListListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.ps_search_container })
        // Adding the fragment only on a fresh start keeps the one restored after recreation;
        // commitNow makes it findable at once.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.ps_search_container, SearchFragment()).commitNow()
    }

    /**
     * A null list is passed on as empty.
     */
    override fun contentListLoaded(list: List<*>?) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(3, this, list.orEmpty()))

    /**
     * Results are dropped when the frame holds no SearchFragment.
     */
    companion object {
        /** Results for the screen's search. */
        fun showResults(activity: PSSearchActivity, results: List<BaseContent>) {
            (activity.supportFragmentManager.findFragmentById(R.id.ps_search_container) as? SearchFragment)?.contentListLoaded(results)
        }
    }
}
