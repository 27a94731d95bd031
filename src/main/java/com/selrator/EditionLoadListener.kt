package com.selrator

import com.sollario.configlib.model.ConfigModel
import com.sollario.timessdk.data.model.PublishedEdition

/** Told of the e-edition's loaded editions (null when they could not be had). */
interface EditionLoadListener {
    fun onEditionsLoaded(config: ConfigModel?, editions: List<PublishedEdition>?)
}
