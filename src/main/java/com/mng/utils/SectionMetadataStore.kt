package com.mng.utils

import java.util.concurrent.ConcurrentHashMap

/** Keywords the section pages give their stories, by story URL. */
object SectionMetadataStore {
    val keywordsByUrl: MutableMap<String, List<String>> = ConcurrentHashMap()
}
