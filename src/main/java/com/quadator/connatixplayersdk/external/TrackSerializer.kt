/*
 * Converts Track to and from its serialized form by passing through TrackSurrogate. Decoding reads
 * a surrogate and maps its raw type value back to a TrackType, and encoding does the reverse.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TrackSerializer : KSerializer<Track> {
  /**
   * Reusing the surrogate's descriptor gives Track exactly the same serialized shape as
   * TrackSurrogate.
   */
  override val descriptor: SerialDescriptor = TrackSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): Track {
    val surrogate = decoder.decodeSerializableValue(TrackSurrogate.serializer())
    // A null type stays null, but a value that matches no TrackType makes first throw, so decoding
    // fails.
    return Track(
            file = surrogate.file,
            type = surrogate.type?.let { TrackType.values().first { type -> type.value == it } },
            code = surrogate.code,
            title = surrogate.title,
    )
  }

  override fun serialize(encoder: Encoder, value: Track) {
    val surrogate =
            TrackSurrogate(
                    file = value.file,
                    type = value.type?.value,
                    code = value.code,
                    title = value.title,
            )
    encoder.encodeSerializableValue(TrackSurrogate.serializer(), surrogate)
  }
}
