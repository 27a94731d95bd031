/*
 * Converts Advertising to and from its serialized form by passing through the AdvertisingSurrogate
 * data class, whose generated serializer supplies the descriptor and does the actual reading and
 * writing. Decoding reads a surrogate, then copies its nine fields onto a new Advertising;
 * encoding builds a surrogate from those same nine fields and writes it.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdvertisingSerializer : KSerializer<Advertising> {
    /**
     * The surrogate's descriptor is reused, so the format sees the same field layout whether
     * encoding or decoding.
     */
    override val descriptor: SerialDescriptor = AdvertisingSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Advertising {
        val value = decoder.decodeSerializableValue(AdvertisingSurrogate.serializer())
        // Advertising is built with its no-argument constructor and then has these fields set, so
        // any other property keeps its constructor value.
        return Advertising().apply {
            lineItems = value.lineItems
            blockConnatixDemand = value.blockConnatixDemand
            timeBetweenAds = value.timeBetweenAds
            macros = value.macros
            preRollBreak = value.preRollBreak
            postRollBreak = value.postRollBreak
            maxNumberOfMidRolls = value.maxNumberOfMidRolls
            slidesBeforeFirstAd = value.slidesBeforeFirstAd
            slidesBetweenAds = value.slidesBetweenAds
        }
    }

    override fun serialize(encoder: Encoder, value: Advertising) {
        // Only these nine properties are written, so no other Advertising state reaches the
        // output.
        val surrogate = AdvertisingSurrogate(
            lineItems = value.lineItems,
            blockConnatixDemand = value.blockConnatixDemand,
            timeBetweenAds = value.timeBetweenAds,
            macros = value.macros,
            preRollBreak = value.preRollBreak,
            postRollBreak = value.postRollBreak,
            maxNumberOfMidRolls = value.maxNumberOfMidRolls,
            slidesBeforeFirstAd = value.slidesBeforeFirstAd,
            slidesBetweenAds = value.slidesBetweenAds,
        )
        encoder.encodeSerializableValue(AdvertisingSurrogate.serializer(), surrogate)
    }
}
