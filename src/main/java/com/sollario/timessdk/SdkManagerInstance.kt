package com.sollario.timessdk

import com.sollario.timessdk.sdk.SdkManager

/** Holds the app's e-edition SdkManager. */
object SdkManagerInstance {
    @JvmField
    var sdkManager: SdkManager? = null
}
