package app.appmessage

import android.view.View
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.appmessages.r
import com.velsarix.android.appmessages.s

internal class CardClickListener(
    private val owner: AppMessageController,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both modes call owner.s.a with owner.p; only the second argument, s or r built from
        // owner, differs.
        when (mode) {
            0 -> owner.s.a(owner.p, s(owner))
            else -> owner.s.a(owner.p, r(owner))
        }
    }
}
