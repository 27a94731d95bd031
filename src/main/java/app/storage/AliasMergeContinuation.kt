/*
 * Waits for a background fetch, parses its body as a JSON array of aliasId/userId pairs, and
 * merges those pairs into the array saved under "vwo_identity_store_final". Saved entries are
 * loaded into a map first, then server entries overwrite any duplicate aliasId, and the whole map
 * is written back as one array. It returns false when the fetch reports failure or the body is not
 * an array of objects.
 */
package app.storage

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

// Fetches the alias mappings and merges them into the locally stored identity store.
internal suspend fun IdentityManager.mergeAliasStore(): Boolean {

    // The fetch runs on the IO dispatcher and resumes this call with its result; failures go through onFailure.
    val response: Pair<Boolean, String> = suspendCoroutine { continuation ->
        val fetchTask = IdentityFetcher(this@mergeAliasStore, null, continuation)
        val onFailure = IdentityFetchFailure(continuation)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> onFailure(throwable) }
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            try {
                fetchTask()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }
    // The first value is the success flag and the second is the body.
    if(!response.first) return false
    val aliasBody = response.second
    // An empty array "[]" or an object body fails this check, so nothing is stored.
    if (!aliasBody.startsWith("[{")) return false
    val aliasResponse = JSONArray(aliasBody)
    var prefStore :PrefsStore ? = CacheHolder.contextHolder.get()?.let {
        PrefsStore(it)
    }
    val existingAliasStore = prefStore?.let {
        // A missing or blank value yields an empty array below.
        val storedValue = it.preferences.getString("vwo_identity_store_final", "") ?: ""
        if(storedValue.isNotBlank()) {
            return@let JSONArray(storedValue)
        }
        return@let JSONArray()
    } ?: JSONArray()

    val map = mutableMapOf<String,String>(

    )
    if(existingAliasStore.length()>0) {
        // getString throws a JSONException if an entry lacks either key, and that exception
        // escapes this function.
        repeat(existingAliasStore.length()) {
            val existingAliasEntry = existingAliasStore.getJSONObject(it)
            val aliasId = existingAliasEntry.getString("aliasId")
            val userId = existingAliasEntry.getString("userId")
            map.put(aliasId,userId)
        }
    }

    repeat(aliasResponse.length()) {
        val serverAliasEntry = aliasResponse.getJSONObject(it)
        val aliasId = serverAliasEntry.getString("aliasId")
        val userId = serverAliasEntry.getString("userId")
        // For example, a saved a1→u1 followed by a server a1→u2 leaves a1→u2.
        map.put(aliasId,userId)
    }
    

    // If no context is held now, the merge is dropped but true is still returned.
    prefStore = CacheHolder.contextHolder.get()?.let {
        PrefsStore(it)
    }
    prefStore?.apply {
        val jsonArray = JSONArray()
        // The map keeps insertion order, so saved aliases come first, then new server aliases.
        map.entries.forEach {
            val entry = JSONObject().apply {
                put("aliasId",it.key)
                put("userId",it.value)
            }
            jsonArray.put(entry)
        }
        val jsonStringValue = jsonArray.toString()
        put("vwo_identity_store_final",jsonStringValue)
    }

    return true
}
