// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.component.`object`.content

/** Media embedded in a page: its address and kind. */
class MediaObject(val url: String?, val type: String?)
