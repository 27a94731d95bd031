package com.sollario.readerui.component.model

/** How covers fill their frames: fitted, cropped to the top, or left as they are. */
enum class ThumbnailMode { FIT, TOP_CROP, ORIGINAL }
