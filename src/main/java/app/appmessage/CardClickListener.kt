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
        // Both modes call owner.s.a with owner.p; only the second argument, DismissAction or KeepShownAction built from
        // owner, differs.
        when (mode) {
            0 -> owner.s.a(owner.p, DismissAction(owner))
            else -> owner.s.a(owner.p, KeepShownAction(owner))
        }
    }
}
