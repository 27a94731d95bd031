package app.appmessage

import android.view.View
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.appmessages.KeepShownAction
import com.velsarix.android.appmessages.DismissAction

internal class CardClickListener(
    private val owner: AppMessageController,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both modes call owner.actionHandler.perform with owner.action; only the second argument, DismissAction or KeepShownAction built from
        // owner, differs.
        when (mode) {
            0 -> owner.actionHandler.perform(owner.action, DismissAction(owner))
            else -> owner.actionHandler.perform(owner.action, KeepShownAction(owner))
        }
    }
}
