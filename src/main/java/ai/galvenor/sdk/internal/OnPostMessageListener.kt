package ai.galvenor.sdk.internal

/** Hears the messages the player's page posts. */
interface OnPostMessageListener
