// Stand-in for the Brightcove Player SDK's video model (not on Maven Central): a video's properties.
package com.brightcove.player.model

class Video(val properties: Map<String, Any?> = emptyMap())
