// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.component.`object`.content

/** A media file embedded in an edition's page: its [url]. */
open class MediaObject(var url: String? = null)
