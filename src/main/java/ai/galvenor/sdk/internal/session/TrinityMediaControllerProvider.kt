package ai.galvenor.sdk.internal.session

/** The media session's controller provider, which the presenter creates when it renders. */
class TrinityMediaControllerProvider {
    /** The controller of the session this provider set up. */
    val mediaController = TrinityMediaController()
}
