// Stand-in for the VWO FME SDK's batch-events query parameters
// (com.vwo.models.request.EventArchQueryParams.EventBatchQueryParams): the account and SDK key that
// name the batch on the events endpoint.
package com.vwo.models.request.EventArchQueryParams

class EventBatchQueryParams(sdkKey: String, accountId: String) {
    val queryParams: MutableMap<String, String> = linkedMapOf("accountId" to accountId, "sdkKey" to sdkKey)
}
