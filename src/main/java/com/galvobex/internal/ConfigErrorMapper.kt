/*
 * Logs a failed config response's body and status through the manager's logger, then wraps both in
 * a NetworkError.
 */
package com.galvobex.internal

class ConfigErrorMapper(private val manager: ConfigManager) :
    ResponseTransformer<SdkError> {

    override fun map(statusCode: Int, responseBody: String): SdkError {
        manager.logger.logWarn(
            "AdSdk ConfigManager",
            "API error while fetching config: $responseBody, status code: $statusCode"
        )
        return NetworkError(statusCode, responseBody)
    }
}
