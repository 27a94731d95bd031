package ai.galvenor.sdk.tts

/** Makes the player's parts. */
class DefaultDIContainerFactory
