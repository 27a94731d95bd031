/*
 * Holds an external user ID source with its unique IDs and optional extension maps, and converts
 * it into the Prebid SDK's external user ID type.
 */
package com.galvobex.eid

import org.prebid.mobile.ExternalUserId as PrebidExternalUserId

public data class ExternalUserId(
    val source: String,
    val uniqueIds: List<UniqueId>,
    val ext: Map<String, Any>? = null
) {
    public data class UniqueId(
        val id: String,
        val atype: Int,
        val ext: Map<String, Any>? = null
    )

    public companion object {
        /**
         * Converts an [ExternalUserId] to a Prebid [PrebidExternalUserId].
         */
        public fun ExternalUserId.toPrebidExternalUserId(): PrebidExternalUserId {
            return PrebidExternalUserId(
                this.source,
                this.uniqueIds.map { uniqueId ->
                    PrebidExternalUserId.UniqueId(uniqueId.id, uniqueId.atype).apply {
                        ext = uniqueId.ext
                    }
                }
            ).apply {
                // The labeled this is the source object; plain ext would be the Prebid object's
                // own.
                ext = this@toPrebidExternalUserId.ext
            }

        }
    }
}
