/*
 * Converts AppSettings through AppSettingsSurrogate, renaming fields on the way (pid as key,
 * platform as name, supportedAppFeatures as labels, videoDetailsUrl as values) and storing two
 * flags as integers. Decoding fills only eight AppSettings constructor arguments, while encoding
 * also writes the consent, network, locale and property fields.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AppSettingsSerializer : KSerializer<AppSettings> {
    override val descriptor: SerialDescriptor = AppSettingsSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): AppSettings {
        val value = decoder.decodeSerializableValue(AppSettingsSurrogate.serializer())
        // A flag is true only when the stored integer is exactly 1, so 0, 2 or -1 all decode as
        // false.
        return AppSettings(
            pid = value.key,
            platform = value.name,
            supportedAppFeatures = value.labels,
            hasServerSideAds = value.hasServerSideAds == 1,
            videoDetailsEnabled = value.videoDetailsEnabled == 1,
            videoDetailsUrl = value.values,
            stylesConfig = value.stylesConfig,
            productsConfig = value.productsConfig
        )
    }

    override fun serialize(encoder: Encoder, value: AppSettings) {
        // A null ipAddress is written as an empty string, and connectionType is reduced to its
        // value, or null when absent.
        val surrogate = AppSettingsSurrogate(
            key = value.pid,
            name = value.platform,
            labels = value.supportedAppFeatures,
            hasServerSideAds = when (value.hasServerSideAds) {
                // Any flag value other than true is written as 0, so it decodes back as false.
                true -> 1
                else -> 0
            },
            videoDetailsEnabled = when (value.videoDetailsEnabled) {
                true -> 1
                else -> 0
            },
            values = value.videoDetailsUrl,
            stylesConfig = value.stylesConfig,
            productsConfig = value.productsConfig,
            contentInfoConfig = value.contentInfoConfig,
            gdpr = value.gdpr,
            tcf2 = value.tcf2,
            uspInfo = value.uspInfo,
            ipAddress = value.ipAddress ?: "",
            appLanguage = value.appLanguage,
            propertyId = value.propertyId,
            countryName = value.countryName,
            connectionType = value.connectionType?.value
        )
        // The surrogate's serializer writes the object, so the field names come from
        // AppSettingsSurrogate.
        encoder.encodeSerializableValue(AppSettingsSurrogate.serializer(), surrogate)
    }
}
