package com.evrerel.flagship.features.articles.models

/** A gallery embedded in an article: its page [url], [title] and photos. */
class GalleryParentItem(val url: String? = null, val title: String? = null, val items: List<GalleryItem> = emptyList())

/** A photo of a gallery: its image, caption, credit and page [url]; [gallery] is the gallery it belongs to. */
class GalleryItem(val imageUrl: String? = null, val caption: String? = null, val credit: String? = null, val url: String? = null) {
    @Transient
    var gallery: GalleryParentItem? = null
}

/** The button under a gallery's lead photo that shows the rest of [parentItem] in the article. */
class GalleryButtonItem(val parentItem: GalleryParentItem)

/** The button after an open gallery that closes [parentItem] again. */
class CloseGalleryButtonItem(val parentItem: GalleryParentItem)
