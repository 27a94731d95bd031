/*
 * Handles a dialog button according to the selector. Selectors 0, 1 and 8 do nothing. Selectors 5,
 * 6 and 7 dismiss the dialog, and 3 and 4 pass the dialog and the pressed-button index to static
 * helpers. Selector 2 and every value not listed cancel the dialog.
 */
package app.listeners

import android.content.DialogInterface
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager

class DialogButtonListener(selector: Int) : DialogInterface.OnClickListener {

    val selector: Int = selector

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (selector) {
            0 -> {}
            1 -> {}
            2 -> {
                // On an Android Dialog, cancel also runs the cancel listener before dismissing,
                // which dismiss alone does not do.
                dialog?.cancel()
            }
            3 -> Fragment_Setting_ForceDeleteEditions.cancelDialog(dialog, which)
            4 -> PSUtils.dismissDialog(dialog, which)
            5 -> {
                // Only this branch guards dismiss. An Exception is reported through
                // NewsstandManager under the SettingsFragment tag, and a null dialog skips the
                // call.
                try { dialog?.dismiss() } catch (ex: Exception) {
                    val contentException =
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            "SettingsFragment"
                        )
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                }
            }
            6 -> {
                dialog?.dismiss()
            }
            7 -> {
                dialog?.dismiss()
            }
            8 -> {}
            else -> { dialog?.cancel() }
        }
    }

}
