/*
 * Runs ApiClient.fetch against a local server whose /x route replays a scripted list of responses,
 * and checks which statuses are retried, how long the backoff waits and which error each failure
 * maps to. The fetch helper sets the script and resets the call counter before each request, so
 * the counter read afterwards is the number of requests that fetch made.
 */
package com.galvobex.internal

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.StandInServer.Response

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = StandInServer("stubs/data/aditude").start()
    private var answers = listOf<Response>()
    private var calls = 0
    private val mapper = object : JsonMapper<String> {
        override fun map(backendResponse: String) = JSONObject(backendResponse).getString("v")
    }
    private val errors = object : ResponseTransformer<SdkError> {
        override fun map(statusCode: Int, backendResponse: String) = NetworkError(statusCode, backendResponse)
    }

    init {
        // Once the calls pass the end of the script, the last response repeats, so a one-item
        // script answers every retry the same way; calls counts every request.
        server.route("/x") { answers[minOf(calls++, answers.size - 1)] }
    }

    @After fun tearDown() = server.stop()

    private fun fetch(vararg answer: Response, retry: RetryConfig = RetryConfig(baseDelayMs = 1)): ApiResult<String, SdkError> {
        answers = answer.toList()
        calls = 0
        return runBlocking { ApiClient(server.url, retry).fetch(ApiRequest("/x"), mapper, errors) }
    }

    @Test fun retriesServerErrorsWithCappedBackoff() {
        val start = System.currentTimeMillis()
        val result = fetch(Response(503, "busy"), Response(429, "slow"), Response(200, """{"v":"ok"}"""),
            retry = RetryConfig(baseDelayMs = 60_000, maxDelayMs = 100, jitterFactor = 0.0))
        assertEquals(ApiResult.Success<String, SdkError>("ok"), result)
        assertEquals(3, calls)
        assertTrue(System.currentTimeMillis() - start in 200..5_000)
    }

    @Test fun givesUpAfterTheLastRetryAndNeverRetriesWhatCannotChange() {
        // With maxRetries = 2, a lasting 503 is tried three times (the first call plus two
        // retries), and the last server error is returned.
        assertEquals(ApiResult.Error<String, SdkError>(NetworkError(503, "busy")), fetch(Response(503, "busy"), retry = RetryConfig(maxRetries = 2, baseDelayMs = 1)))
        assertEquals(3, calls)
        assertEquals(ApiResult.Error<String, SdkError>(NetworkError(404, "gone")), fetch(Response(404, "gone")))
        assertEquals(1, calls)
        // An empty body and unparseable JSON fail without a retry, as the call count of 1 after
        // the parse error shows.
        assertEquals(ApiResult.Error<String, SdkError>(EmptyResponseError), fetch(Response(200, "")))
        assertTrue((fetch(Response(200, "not json")) as ApiResult.Error).error is ParsingError)
        assertEquals(1, calls)
        server.stop()
        // With the server stopped no connection succeeds, and the failure comes back as
        // UnknownError inside the result rather than as a thrown exception.
        assertTrue((fetch(retry = RetryConfig(maxRetries = 1, baseDelayMs = 1)) as ApiResult.Error).error is UnknownError)
    }
}
