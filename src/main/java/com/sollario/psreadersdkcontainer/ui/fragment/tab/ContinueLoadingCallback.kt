package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.configlib.model.ConfigModel
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.selrator.EditionLoadListener

/** Hands the loaded editions (null when they could not be had), with the full config, to the listener. */
class ContinueLoadingCallback(private val fullConfig: ConfigModel?, private val loadListener: EditionLoadListener) :
    PublishedEditionsManager.Callback {
    override fun onEditionsLoaded(editions: ArrayList<PublishedEdition>?) = loadListener.onEditionsLoaded(fullConfig, editions)
}
