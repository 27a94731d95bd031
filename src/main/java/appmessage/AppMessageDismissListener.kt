package appmessage

import android.widget.PopupWindow
import com.velsarix.android.appmessages.AppMessageController

/** A touch outside dismissed the message's popup: the message is done. */
class AppMessageDismissListener(private val controller: AppMessageController) : PopupWindow.OnDismissListener {
    override fun onDismiss() = controller.dismiss()
}
