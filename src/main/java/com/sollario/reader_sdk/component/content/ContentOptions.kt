package com.sollario.reader_sdk.component.content

/** How the reader opens content: at which page, in which activity, fragment and layout. */
class ContentOptions {
    var pageNum = 0
    var layoutId = 0
    var pageType: String? = null
    var fragmentClass: Class<*>? = null
    var activityClass: Class<*>? = null
}
