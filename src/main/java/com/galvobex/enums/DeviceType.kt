/*
 * Device categories, each paired with its lowercase string name.
 */
package com.galvobex.enums

public enum class DeviceType(public val string: String) {
    MOBILE("mobile"),
    TABLET("tablet")
}
