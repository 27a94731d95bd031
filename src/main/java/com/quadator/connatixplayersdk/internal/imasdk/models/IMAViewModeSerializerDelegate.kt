// EnumSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumSerializer

/**
 * Acts as a zero-argument function that returns a serializer for IMAViewMode, so each call builds
 * a fresh EnumSerializer whose descriptor carries the given serial name and the IMAViewMode
 * constants in declaration order.
 */
internal object IMAViewModeSerializerDelegate : () -> KSerializer<IMAViewMode> {

    override fun invoke(): KSerializer<IMAViewMode> {
        return EnumSerializer(
            "com.quadator.connatixplayersdk.internal.imasdk.models.IMAViewMode",
            IMAViewMode.values()
        )
    }
}
