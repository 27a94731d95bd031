/*
 * Writes each action type as its lowercase enum name and reads it back by uppercasing the string
 * and looking up the constant.
 */
package com.velsarix.android.serializers

import com.velsarix.android.enums.PNNotificationActionType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Action types as the push service writes them: "open_url", "dismiss". */
internal object PNNotificationActionTypeSerializer : KSerializer<PNNotificationActionType> {
    override val descriptor = PrimitiveSerialDescriptor("PNNotificationActionType", PrimitiveKind.STRING)

    /**
     * OPEN_URL is written as "open_url".
     */
    override fun serialize(encoder: Encoder, value: PNNotificationActionType) = encoder.encodeString(value.name.lowercase())

    /**
     * A name with no matching constant, such as "close", makes valueOf throw
     * IllegalArgumentException, failing the decode.
     */
    override fun deserialize(decoder: Decoder) = PNNotificationActionType.valueOf(decoder.decodeString().uppercase())
}
