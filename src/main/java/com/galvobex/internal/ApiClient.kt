/*
 * Sends HTTP requests described by an ApiRequest to a base URL and turns each outcome into an
 * ApiResult, retrying transient failures after a capped exponential backoff. fetch switches to
 * Dispatchers.IO and starts executeWithRetry at attempt zero. Each attempt logs the request, runs
 * the blocking performRequest on a new HttpURLConnection, logs the response and then sorts it: 2xx
 * bodies go through the JsonMapper, other statuses go through the ResponseTransformer, and 5xx,
 * 408, 429 and I/O failures first recurse with attempt + 1 after a delay.
 */
package com.galvobex.internal

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.HttpURLConnection
import javax.net.ssl.SSLException
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException

internal class ApiClient(
    private val baseUrl: String,
    private val retryConfig: RetryConfig = RetryConfig(),
    private val logger: SdkLogger = TudeLoggerProvider.getLogger()
): RequestExecutor {

    companion object {
        /**
         * The first try; log lines add a retry suffix only when the attempt is above this.
         */
        const val initialAttempt: Int = 0
    }

    /**
     * Blocking call; fetch runs it on Dispatchers.IO. Plain http is accepted too (the stand-in
     * server on loopback).
     */
    private fun performRequest(request: ApiRequest): ApiResponse {
        // A malformed result throws MalformedURLException, which is reported as InvalidUrl and
        // never retried.
        val url = URL(baseUrl + request.url)
        val connection = url.openConnection() as HttpURLConnection

        try {
            connection.apply {
                requestMethod = request.method.value
                // In milliseconds; when either expires, SocketTimeoutException is thrown and the
                // caller retries it.
                connectTimeout = 30_000
                readTimeout = 20_000

                request.headers.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }

                // Only POST and PUT write request.body; any other method ignores it. doOutput has
                // to be set before outputStream is opened.
                if (request.method == HttpMethod.POST || request.method == HttpMethod.PUT) {
                    doOutput = true
                    request.body?.let { body ->
                        OutputStreamWriter(outputStream, Charsets.UTF_8).buffered().use { writer ->
                            writer.write(body)
                            writer.flush()
                        }
                    }
                }

                connect()

                val statusCode = responseCode
                val headers = headerFields
                // For statuses of 400 and above, HttpURLConnection throws from inputStream, so
                // errorStream is read instead; it can be null, and the body is then "".
                val responseStream = if (statusCode >= 400) errorStream else inputStream
                val body = if (responseStream != null) {
                    BufferedReader(InputStreamReader(responseStream, Charsets.UTF_8)).use { reader ->
                        reader.readText()
                    }
                } else ""

                // headerFields keeps the status line under a null key, which is dropped here; a
                // header that repeats keeps only its last value.
                return ApiResponse(statusCode, headers.filterKeys { it != null }.mapValues { it.value.last() }, body)
            }
        }finally {
            // Runs on the return above and on any exception, so every attempt disconnects before a
            // retry opens a new connection.
            connection.disconnect()
        }
    }

    override suspend fun <T> fetch(
        request: ApiRequest,
        jsonMapper: JsonMapper<T>,
        responseTransformer: ResponseTransformer<SdkError>
    ): ApiResult<T, SdkError> = withContext(Dispatchers.IO) {
        // The whole retry chain, backoff delays included, runs in this one context; delay suspends
        // and does not block the thread.
        executeWithRetry(request, jsonMapper, responseTransformer, initialAttempt)
    }

    /**
     * One attempt per call. With maxRetries 3, a request that keeps failing is tried at attempts 0
     * through 3, four times in total, and then the last failure is returned.
     */
    private suspend fun <T> executeWithRetry(
        request: ApiRequest,
        jsonMapper: JsonMapper<T>,
        responseTransformer: ResponseTransformer<SdkError>,
        attempt: Int
    ): ApiResult<T, SdkError> {
        return try {
            logRequest(request, attempt)

            val response = performRequest(request)

            logResponse(response, attempt)

            when {
                response.statusCode in 200..299 -> {
                    // A 2xx with no body, such as 204, becomes EmptyResponseError and is never
                    // passed to the mapper; a JSONException from the mapper becomes ParsingError
                    // below.
                    if (response.body.isEmpty()) {
                        return ApiResult.Error(EmptyResponseError)
                    } else {
                        return ApiResult.Success(jsonMapper.map(response.body))
                    }
                }

                // Server errors, 408 and 429 count as transient. Any other code goes to the else
                // branch without a retry.
                response.statusCode in 500..599 || response.statusCode == 408 || response.statusCode == 429 -> {
                    if (attempt < retryConfig.maxRetries) {
                        // Calculate delay with exponential backoff and jitter
                        val baseDelay = (retryConfig.baseDelayMs * retryConfig.backoffMultiplier.pow(
                            attempt
                        )).toLong()
                        // Example: baseDelayMs 500, multiplier 2, attempt 3 gives 4000, and
                        // multiplier 1.5 at attempt 1 gives 750. Jitter is added after the cap, so
                        // the final delay reaches up to maxDelayMs * (1 + jitterFactor).
                        val cappedDelay = minOf(baseDelay, retryConfig.maxDelayMs)
                        val jitter = (cappedDelay * retryConfig.jitterFactor * Random.nextDouble()).toLong()
                        val finalDelay = cappedDelay + jitter

                        // The counter shows attempt + 1 of maxRetries, so with maxRetries 3 the
                        // first retry logs 1/3.
                        logger.logWarn(
                            "Aditude ApiClient",
                            "Request failed with status ${response.statusCode}, " +
                                    "retrying in ${finalDelay}ms (attempt ${attempt + 1}/${retryConfig.maxRetries})"
                        )

                        delay(finalDelay)

                        return executeWithRetry(request, jsonMapper, responseTransformer, attempt + 1)
                    }
                    else {
                        // Once retries run out, the last response is mapped the same way as a
                        // non-retryable status.
                        return ApiResult.Error(responseTransformer.map(
                            response.statusCode,
                            response.body
                        ))
                    }

                }

                else -> {
                    return ApiResult.Error(responseTransformer.map(
                        response.statusCode,
                        response.body
                    ))
                }
            }

        }
        catch (e: MalformedURLException) {
            logger.logError(
                "Aditude ApiClient",
                "Invalid URL for $request (attempt ${attempt + 1}):",
                e
            )
            return ApiResult.Error(InvalidUrl(request.url))
        }
        catch (e: JSONException) {
            logger.logError(
                "Aditude ApiClient",
                "Error parsing response for $request (attempt ${attempt + 1}):",
                e
            )
            return ApiResult.Error(ParsingError(e))
        }
        catch (e: Exception) {
            // This is reached only by exceptions the two clauses above don't catch. The network
            // types and any other IOException are retried, and anything else, such as a runtime
            // error from the mapper, fails at once.
            val shouldRetry = when (e) {
                is SocketTimeoutException,
                is java.net.ConnectException,
                is java.net.SocketException,
                is javax.net.ssl.SSLException -> true
                is JSONException -> false // Don't retry parsing errors
                is MalformedURLException -> false // Don't retry URL errors
                is IOException -> true // Generic I/O errors are worth retrying
                else -> false
            }
            // Same delay formula as the status branch, so a retryable exception and a retryable
            // status at the same attempt wait the same base time.
            if (shouldRetry && attempt < retryConfig.maxRetries) {
                // Calculate delay with exponential backoff and jitter
                val baseDelay =
                    (retryConfig.baseDelayMs * retryConfig.backoffMultiplier.pow(attempt)).toLong()
                val cappedDelay = minOf(baseDelay, retryConfig.maxDelayMs)
                val jitter = (cappedDelay * retryConfig.jitterFactor * Random.nextDouble()).toLong()
                val finalDelay = cappedDelay + jitter

                logger.logWarn(
                    "Aditude ApiClient",
                    "Request failed with exception, retrying in ${finalDelay}ms " +
                            "(attempt ${attempt + 1}/${retryConfig.maxRetries}): ${e.message}"
                )

                delay(finalDelay)

                return executeWithRetry(request, jsonMapper, responseTransformer, attempt + 1)
            } else {
                // No more retries or non-retryable exception
                logger.logError(
                    "Aditude ApiClient",
                    "Non-retryable or max retries exceeded for $request (attempt ${attempt + 1}):",
                    e
                )
                return ApiResult.Error(UnknownError(e))
            }
        }
    }

    /**
     * Called before every attempt, so a request that is retried twice logs its URL, headers and
     * body three times.
     */
    private fun logRequest(request: ApiRequest, attempt: Int) {
        val retryInfo = if (attempt > 0) " (retry $attempt)" else ""
        logger.logDebug(
            "Aditude ApiClient",
            "Starting ${request.method} request$retryInfo to URL: $baseUrl${request.url}"
        )
        logger.logDebug("Aditude ApiClient", "Headers: ${request.headers}")
        logger.logDebug("Aditude ApiClient", "Body: ${request.body}")
    }

    private fun logResponse(response: ApiResponse, attempt: Int) {
        val retryInfo = if (attempt > 0) " (retry $attempt)" else ""
        logger.logDebug(
            "Aditude ApiClient",
            "Response$retryInfo status code: ${response.statusCode}"
        )
        logger.logDebug("Aditude ApiClient", "Response headers: ${response.headers}")
        logger.logDebug("Aditude ApiClient", "Response body: ${response.body}")
    }
}
