package com.quadator.connatixplayersdk.internal.omsdk

import android.content.Context
import com.iab.omid.library.quadator.Omid
import com.iab.omid.library.quadator.adsession.AdSession
import com.iab.omid.library.quadator.adsession.AdSessionConfiguration
import com.iab.omid.library.quadator.adsession.AdSessionContext
import com.iab.omid.library.quadator.adsession.Owner
import com.iab.omid.library.quadator.adsession.Partner
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.managers.OmidSessionStartAction

/**
 * Open Measurement for the player's page: one HTML ad session at a time, measured by the page's
 * own scripts. WebEventTask finishes it and clears adSession.
 */
internal class OMService(private val context: Context) {

    var adSession: AdSession? = null

    fun startAdSession(action: OmidSessionStartAction) {
        if (adSession != null)
            throw OMServiceException("Could not start ad session. An OMID ad session is already started")
        if (!Omid.isActive()) Omid.activate(context.applicationContext)
        val webView = action.player.webView
        val session = AdSession.createAdSession(
            AdSessionConfiguration.createAdSessionConfiguration(Owner.JAVASCRIPT, Owner.JAVASCRIPT, false),
            AdSessionContext.createHtmlAdSessionContext(Partner.createPartner(PARTNER_NAME, PARTNER_VERSION), webView, null, null)
        )
        session.registerAdView(webView)
        session.start()
        adSession = session
        Logger.log(LogLevel.DEBUG, "OMService", "Started OMID ad session")
    }

    private companion object {
        const val PARTNER_NAME = "Quadator"
        const val PARTNER_VERSION = "1.0"
    }
}
