// Stands in for the IAB Open Measurement SDK (com.iab.omid, not on Maven Central): ad sessions,
// their context and configuration, with the members the video player SDK calls. It measures
// nothing.
package com.iab.omid.library.quadator.adsession

import android.view.View
import android.webkit.WebView
import com.iab.omid.library.quadator.Omid

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic fun createPartner(name: String, version: String) = Partner(name, version)
    }
}

enum class Owner { NATIVE, JAVASCRIPT, NONE }

class AdSessionConfiguration private constructor(val impressionOwner: Owner, val mediaEventsOwner: Owner) {
    companion object {
        /**
         * The isolateVerificationScripts argument is dropped here, while the OM SDK keeps it in
         * the configuration.
         */
        @JvmStatic fun createAdSessionConfiguration(impressionOwner: Owner, mediaEventsOwner: Owner, isolateVerificationScripts: Boolean) =
            AdSessionConfiguration(impressionOwner, mediaEventsOwner)
    }
}

class AdSessionContext private constructor(val partner: Partner, val webView: WebView) {
    companion object {
        @JvmStatic fun createHtmlAdSessionContext(partner: Partner, webView: WebView, contentUrl: String?, customReferenceData: String?) =
            AdSessionContext(partner, webView)
    }
}

class AdSession private constructor(val configuration: AdSessionConfiguration, val context: AdSessionContext) {
    private var adView: View? = null

    fun registerAdView(view: View) { adView = view }
    /**
     * start does nothing in this stub, unlike the OM SDK, whose start begins measuring the
     * session.
     */
    fun start() {}
    fun finish() { adView = null }

    companion object {
        @JvmStatic fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext): AdSession {
            check(Omid.isActive()) { "Method called before OM SDK activation" }
            return AdSession(configuration, context)
        }
    }
}
