package app.storage

import com.vwo.packages.logger.enums.LogLevelEnum
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Fetches the user's alias pairs from the gateway and resumes [result] with (fetched, body); a
 * request that fails or gets no answer resumes it with (false, "").
 */
class IdentityFetcher(
    private val manager: IdentityManager,
    private val completion: Continuation<Unit>?,
    private val result: Continuation<Pair<Boolean, String>>
) {
    operator fun invoke() {
        val body = HttpClient.get("/get-alias", "application/json", hashMapOf<String, Any?>("userId" to manager.userId))
        result.resume(Pair(body != null, body ?: ""))
    }
}

/** Resumes the alias fetch as failed when the fetch throws. */
class IdentityFetchFailure(private val result: Continuation<Pair<Boolean, String>>) {
    operator fun invoke(throwable: Throwable) {
        LogWriter.log(LogLevelEnum.ERROR, "ALIAS_FETCH_ERROR", mapOf("err" to throwable.message))
        result.resume(Pair(false, ""))
    }
}
