package ai.galvenor.sdk.internal.session

/** Makes the media session's controller. */
class TrinityMediaControllerProvider {
    fun get() = TrinityMediaController()
}
