package com.sollario.readerui.component.model

import com.sollario.timessdk.data.model.PublishedEdition

/** The publications the app offers, each with its editions. */
class PublicationGroup(val publications: List<PublicationModel>) {
    companion object {
        /** Groups editions by publication, in the order the publications first appear; newest edition first. */
        fun of(editions: List<PublishedEdition>) = PublicationGroup(
            editions.groupBy { it.publicationId }.map { (id, list) ->
                PublicationModel(id, list.first().publicationName, list.sortedByDescending { it.date })
            })
    }
}
