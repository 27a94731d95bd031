package com.elrifen.impl.util

/** Hashes the reader's profile properties to tell when they changed. */
object ProfileHash {
    /** A property as it goes into the hash: "name=value". */
    fun transformEntry(property: Map.Entry<*, *>): String = "${property.key}=${property.value}"
}
