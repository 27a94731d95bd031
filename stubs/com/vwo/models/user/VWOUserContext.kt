// Stand-in for the VWO FME SDK's user context (com.vwo.models.user.VWOUserContext): the user's id and
// custom variables as the app sets them.
package com.vwo.models.user

class VWOUserContext {
    var id: String? = null
    var customVariables: MutableMap<String, Any> = HashMap()
}
