/*
 * Converts LineItem to and from JSON through LineItemSurrogate, which stores priority and excluded
 * slots as raw values; deserialize turns each raw value into the enum entry whose value field
 * matches it, and serialize turns entries back through that field.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LineItemSerializer : KSerializer<LineItem> {

    /**
     * Reusing the surrogate's descriptor gives LineItem the same JSON shape as LineItemSurrogate.
     */
    override val descriptor: SerialDescriptor = LineItemSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): LineItem {
        val surrogate = decoder.decodeSerializableValue(LineItemSurrogate.serializer())
        // A null priority stays null; a value matching no Priority entry makes first throw
        // NoSuchElementException, which ends the whole decode.
        val priority = surrogate.priority?.let { priorityVal ->

            Priority.values().first { it.value == priorityVal }
        }
        // Each slot is matched on its own, so order is kept; a null list stays null and an empty
        // list stays empty.
        val excludedSlots = surrogate.excludedSlots?.map { excludedSlotsVal ->

            ExcludedSlots.values().first { it.value == excludedSlotsVal }
        }
        return LineItem(
            surrogate.id,
            surrogate.title,
            surrogate.cpm,
            surrogate.url,
            priority,
            surrogate.contentRequestCap,
            surrogate.contentImpressionCap,
            surrogate.ignoreFilledRequests,
            excludedSlots,
            surrogate.viewability,
            surrogate.sound,
            surrogate.externalHlsFile,
            surrogate.externalMediaFile,
        )

    }

    override fun serialize(encoder: Encoder, value: LineItem) {
        // Arguments are positional and must follow the surrogate's field order; a decode followed
        // by an encode gives back the same raw values.
        val surrogate = LineItemSurrogate(
            value.id,
            value.title,
            value.cpm,
            value.url,
            value.priority?.value,
            value.contentRequestCap,
            value.contentImpressionCap,
            value.ignoreFilledRequests,
            value.excludedSlots?.map { it.value },
            value.viewability,
            value.sound,
            value.externalHlsFile,
            value.externalMediaFile
        )
        encoder.encodeSerializableValue(LineItemSurrogate.serializer(), surrogate)
    }
}
