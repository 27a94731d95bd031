package com.galvobex.internal

interface BidFetcher {
    /**
     * Fetches the response for the given [request].
     */
    suspend fun <T> fetch(
        request: ApiRequest,
        jsonMapper: JsonMapper<T>,
        responseTransformer: ResponseTransformer<SdkError>,
    ): Result2<T, SdkError>
}
