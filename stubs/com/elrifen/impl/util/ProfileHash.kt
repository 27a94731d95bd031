// Stand-in for the ElriFen analytics SDK's profile hash helper (an outside service's SDK, not served):
// only the property transform that androidx.navigation.DispatchFunction calls.
package com.elrifen.impl.util

/** Hashes the reader's profile properties to tell when they changed. */
object ProfileHash {
    /** A property as it goes into the hash: "name=value". */
    fun transformEntry(property: Map.Entry<*, *>): String = "${property.key}=${property.value}"
}
