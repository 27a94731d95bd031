package ai.galvenor.sdk.internal.session

/** What the media session shows of the article being read. */
class TrinityMediaMetadata(val title: String?)
