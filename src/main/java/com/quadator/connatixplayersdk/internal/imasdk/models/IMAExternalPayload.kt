package com.quadator.connatixplayersdk.internal.imasdk.models

/**
 * The content of an ad event between the page and the SDK; id names the ad.
 */
interface IMAExternalPayload {
    val id: String
}
