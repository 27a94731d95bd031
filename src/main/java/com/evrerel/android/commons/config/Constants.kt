package com.evrerel.android.commons.config

object Constants {
    /** The preferences that keep which pages the reader has read, by URL. */
    const val READ_STATUS_PREFERENCES = "read_status"
}
