package com.evrerel.flagship.features.pagebuilder

/** The read status a page gets once the reader has opened it. */
const val defaultReadStatus = "read"
