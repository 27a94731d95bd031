package com.sollario.readerui.component.model

import com.sollario.timessdk.data.model.PublishedEdition

/** A publication and its editions, newest first. */
class PublicationModel(val id: String?, val name: String?, val editions: List<PublishedEdition>)
