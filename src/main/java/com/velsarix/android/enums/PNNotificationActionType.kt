/*
 * Lists the two notification action types, encoded through a custom serializer.
 */
package com.velsarix.android.enums

import com.velsarix.android.serializers.PNNotificationActionTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PNNotificationActionTypeSerializer::class)
internal enum class PNNotificationActionType {
    OPEN_URL,
    DISMISS
}
