package ai.galvenor.sdk.tts.fab

/** The player's floating button. */
class FABViewController
