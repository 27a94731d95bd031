package com.quadator.connatixplayersdk.internal.imasdk.models

data class IMAPlayerAdEvent(val type: IMAPlayerAdEventType, val payload: IMAExternalPayload)
