package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.timessdk.data.model.PublishedEdition

/** A publication's feed editions, loaded for the fragment that shows them. */
class FeedEditionPublicationGroup : BasePaperFragment() {
    var publication: PublicationModel? = null
    var newsstandManager: NewsstandManager? = null
    var editions: List<PublishedEdition> = emptyList()

    /** The feed's editions arrived. */
    fun onEditionsLoaded(list: List<PublishedEdition>) {
        editions = list
        setLoading(false)
    }

    /** The feed loads again. */
    fun reload() = setLoading(true)
}
