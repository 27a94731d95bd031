// Stand-in for the VWO FME SDK's campaign variation model (com.vwo.models.Variation): the fields the
// app reads, set by whoever builds it.
package com.vwo.models

class Variation {
    var id: Int? = null
    var key: String? = null
    var type: String? = null
    var ruleKey: String? = null
}
