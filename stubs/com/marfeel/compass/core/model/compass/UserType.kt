// Stand-in for the Marfeel Compass SDK's user types (com.marfeel.compass, not served here).
package com.marfeel.compass.core.model.compass

sealed class UserType(val id: Int) {
    object Anonymous : UserType(1)
    object Logged : UserType(2)
    object Paid : UserType(3)
}
