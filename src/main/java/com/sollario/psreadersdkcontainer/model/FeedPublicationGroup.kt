package com.sollario.psreadersdkcontainer.model

import com.sollario.timessdk.data.model.PublishedEdition

/** A feed's editions and the one being shown. */
class FeedPublicationGroup {
    var editions: ArrayList<PublishedEdition>? = null
    var currentEdition: PublishedEdition? = null
}
