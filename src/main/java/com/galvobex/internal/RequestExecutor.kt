package com.galvobex.internal

interface RequestExecutor {
    /**
     * Fetches the response for the given [request].
     */
    suspend fun <T> fetch(
        request: ApiRequest,
        jsonMapper: JsonMapper<T>,
        responseTransformer: ResponseTransformer<SdkError>,
    ): ApiResult<T, SdkError>
}
