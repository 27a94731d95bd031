package com.sollario.timessdk.ui.activity

import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

/** The reader of template editions: its header bar, pullouts and custom views; [t] blocks going back. */
class TemplateReaderActivity : AppCompatActivity() {
    var t = false
    var mHeaderNavBar: PSNavigationBarView? = null
    var pullout: TemplatePullout? = null
    var customView: String? = null

    fun showPullout(browsable: IBrowsable, pullout: TemplatePullout, animated: Boolean) {
        this.pullout = pullout
    }

    fun prepareCustomView(name: String) {
        customView = name
    }

    fun showPageBrowser(browser: EditionsBrowserFragment, name: String) {
        supportFragmentManager.beginTransaction().add(android.R.id.content, browser, name).commitAllowingStateLoss()
    }
}
