/*
 * A single load reports either its content or a ContentException, while a list load has only a
 * success callback, which a lambda can supply.
 */
package com.sollario.reader_sdk.component.content

import com.sollario.reader_sdk.component.`object`.content.ContentException

/** The callbacks of content loading. */
interface IContentManager {
    interface IContentListener {
        fun contentLoaded(content: Any?)
        fun contentFailed(exception: ContentException)
    }

    fun interface IContentListListener {
        fun contentListLoaded(list: List<*>?)
    }
}
