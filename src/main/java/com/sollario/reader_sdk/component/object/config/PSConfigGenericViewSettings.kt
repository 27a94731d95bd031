package com.sollario.reader_sdk.component.`object`.config

/** Settings of a reader view. */
open class PSConfigGenericViewSettings
