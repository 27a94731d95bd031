package com.sollario.reader_sdk.component.`object`.config

/** Settings of the replica reader: whether its navigation bar lies over the pages. */
class PSConfigGenericReaderSettings : PSConfigGenericViewSettings() {
    var navbarOverlayMode = false
}
