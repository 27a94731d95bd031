package com.sollario.reader_sdk.component.config

import com.sollario.reader_sdk.component.`object`.config.PSConfig

/** The reader's applied config and reading direction. */
class ConfigManager {
    var config: PSConfig? = null
    var isRightToLeft = false
}
