package com.sollario.configlib

import com.sollario.reader_sdk.ReaderManager

/** The config's settings for the reader it configures. */
class ConfigInstance(val readerManager: ReaderManager) {
    var downloadOnWifiOnly = false
}
