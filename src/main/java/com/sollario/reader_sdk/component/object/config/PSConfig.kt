package com.sollario.reader_sdk.component.`object`.config

/** The reader's config as applied: the reader's view settings. */
class PSConfig(val reader: Reader?) {
    class Reader(val settings: PSConfigGenericViewSettings?)
}
