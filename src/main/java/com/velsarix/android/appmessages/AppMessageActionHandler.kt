/*
 * Carries out a message card's action: an OPEN_URL action with a URL starts a view intent for it,
 * then the continuation runs, also for a null action or another type.
 */
package com.velsarix.android.appmessages

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velsarix.android.enums.PNNotificationActionType
import com.velsarix.android.models.PNAppMessageAction

/** Carries out an in-app message card's action, then hands on. */
class AppMessageActionHandler(private val context: Context) {
    internal fun perform(action: PNAppMessageAction?, then: () -> Unit) {
        if (action?.type == PNNotificationActionType.OPEN_URL && action.url != null) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
        }
        then()
    }
}
