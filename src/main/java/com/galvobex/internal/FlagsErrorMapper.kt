/*
 * Logs a failed flags response's body and status through the manager's logger, then wraps both in
 * a NetworkError.
 */
package com.galvobex.internal

class FlagsErrorMapper(private val manager: ConfigManager) :
    ResponseTransformer<SdkError> {

    override fun map(statusCode: Int, responseBody: String): SdkError {
        manager.logger.logWarn(
            "AdSdk ConfigManager",
            "API error while fetching flags: $responseBody, status code: $statusCode"
        )
        return NetworkError(statusCode, responseBody)
    }
}
