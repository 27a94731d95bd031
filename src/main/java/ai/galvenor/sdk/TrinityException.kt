package ai.galvenor.sdk

/** A failure of the text-to-speech player. */
sealed class TrinityException(message: String?, cause: Throwable?) : Exception(message, cause) {
    class JSEvaluateException(message: String?, cause: Throwable?) : TrinityException(message, cause)
    class IllegalArgumentException(message: String?, cause: Throwable?) : TrinityException(message, cause)
    class InvalidURLException(message: String?, cause: Throwable?) : TrinityException(message, cause)
}

/** This failure as the player reports it. */
fun Throwable.toTrinityException(): TrinityException = this as? TrinityException ?: TrinityException.JSEvaluateException(message, this)
