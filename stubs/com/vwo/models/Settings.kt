// Stand-in for the VWO FME SDK's processed settings model (com.vwo.models.Settings): the account the
// settings belong to and its SDK key.
package com.vwo.models

class Settings(var accountId: Long? = null, var sdkKey: String? = null)
