package com.galvobex.internal

/**
 * Sealed class representing all possible SDK errors
 */
sealed class AditudeError : Exception() {

    /**
     * SDK has not been initialized
     */
    data object NotInitialized : AditudeError() {
        private const val MESSAGE = "SDK has not been initialized. Call AditudeWrapper.initialize() first."

        override val message = MESSAGE
    }

    /**
     * SDK initialization failed
     */
    data class InitializationError(
        val throwable: Exception
    ) : AditudeError() {
        /**
         * If the throwable has a null message, the text "null" appears in this message.
         */
        override val message = "SDK initialization failed: ${throwable.message}"
        /**
         * The wrapped exception is exposed as cause, so it appears in stack traces.
         */
        override val cause = throwable
    }

    /**
     * Invalid or missing configuration
     */
    data class InvalidConfiguration(
        val reason: String
    ) : AditudeError() {
        override val message = "Invalid SDK configuration: $reason"
    }

    /**
     * Network request failed
     */
    data class NetworkError(
        val statusCode: Int,
        val responseBody: String? = null
    ) : AditudeError() {
        /**
         * The body is appended only when it is non-null. For example, 404 with body "x" gives
         * "Network error: HTTP 404 - x".
         */
        override val message = "Network error: HTTP $statusCode" +
            (responseBody?.let { " - $it" } ?: "")
    }

    /**
     * Ad slot not found
     */
    data class AdSlotNotFound(
        val slot: String
    ) : AditudeError()

    /**
     * Ad failed to load
     */
    data class AdLoadError(
        val slot: String,
        val code: Int,
        val errorMessage: String?
    ) : AditudeError()

}
