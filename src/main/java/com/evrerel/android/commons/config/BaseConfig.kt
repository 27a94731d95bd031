package com.evrerel.android.commons.config

/** Base of the configuration sections the config manager reads from the app's config file. */
open class BaseConfig
