// Stand-in for the VWO FME SDK's settings validator (com.vwo.models.schemas.SettingsSchema): settings
// are valid when they name an account and an SDK key.
package com.vwo.models.schemas

import com.vwo.models.Settings

class SettingsSchema {
    fun isSettingsValid(settings: Settings?): Boolean =
        settings?.accountId != null && !settings.sdkKey.isNullOrBlank()
}
