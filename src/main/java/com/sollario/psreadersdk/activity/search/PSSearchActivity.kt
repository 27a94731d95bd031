package com.sollario.psreadersdk.activity.search

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.readerui.fragment.SearchFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The e-edition's search screen. */
class PSSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.ps_search_container })
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.ps_search_container, SearchFragment()).commitNow()
    }

    companion object {
        /** Results for the screen's search. */
        fun A0(activity: PSSearchActivity, results: List<BaseContent>) {
            (activity.supportFragmentManager.findFragmentById(R.id.ps_search_container) as? SearchFragment)?.contentListLoaded(results)
        }
    }
}
