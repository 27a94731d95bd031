/*
 * Serves user details either from a preferences-backed cache or from an HTTP GET. It also
 * evaluates segmentation rules by turning the rule map into a Gson JSON tree and passing it, with
 * the user properties, to the shared validator.
 */
package app.storage

import android.text.format.DateUtils
import com.google.gson.JsonElement
import com.vwo.packages.logger.enums.LogLevelEnum

object SegmentValidator {
    var validator: SegmentRuleEvaluator? = SegmentRuleEvaluator()

    /**
     * Returns the cached user details while the stored expiry has not passed; otherwise fetches
     * them and caches the response for one hour.
     */
    fun getUserDetails(queryParams: HashMap<String, Any?>): String? {

        // A missing cache or a missing key both give -1, and -1 always forces a fresh fetch.
        var expiry: Long = CacheHolder.gatewayResponseCache?.run {
            preferences.getLong(responseExpiryKey, -1L)
        } ?: -1L

        val returningCache = System.currentTimeMillis() <= expiry
        if (expiry != -1L && returningCache) return CacheHolder.gatewayResponseCache?.run {
            preferences.getString(responseKey, "") ?: ""
        }

        // A null response leaves the stored entry and expiry untouched and is returned as null.
        var response = HttpClient.get("/get-user-details", "application/json", queryParams)
        if (response != null) {
            CacheHolder.gatewayResponseCache?.saveResponse(
                CacheHolder.gatewayResponseCache!!.responseKey, response
            )
            expiry = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS
            CacheHolder.gatewayResponseCache?.setExpiry(
                expiry, CacheHolder.gatewayResponseCache!!.responseExpiryKey
            )
        }
        return response
    }

    fun validateSegmentation(dsl: Map<String, Any?>, properties: HashMap<String, Any?>): Boolean {


        return try {
            // A String value is parsed as JSON text; any other value is serialized into a JSON
            // tree.
            val json = if ((dsl as Any) is String) {
                JsonHelper.gson.fromJson(dsl.toString(), JsonElement::class.java)
            } else {
                JsonHelper.gson.toJsonTree(dsl)
            }


            // With validator set to null this block is skipped and the result is false; exceptions
            // thrown while evaluating are logged and also give false.
            this.validator?.run {
                return evaluate(json, properties)
            }

            return false
        } catch (e: Exception) {
            LogWriter.log(LogLevelEnum.ERROR, "Exception occurred validate segmentation ${e.message}")
            false
        }

    }
}
