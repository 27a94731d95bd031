package ai.galvenor.sdk.internal

/** How the media session plays: one track at a time. */
enum class MediaSessionPlayMode { SINGLE_TRACK }
