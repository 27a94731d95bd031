package app.listeners

import android.content.DialogInterface
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.activity.PSArchiveActivity
import java.util.Calendar

class ArchiveDialogListener(val activity: PSArchiveActivity, selector: Int) : DialogInterface.OnClickListener {

    val selector: Int = selector

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (selector) {
            // -1 marks each date part as unset, and l is cleared.
            0 -> {
                try {
                    activity.l = ""
                    activity.i = -1
                    activity.j = -1
                    activity.k = -1
                } catch (ex: Exception) {
                    val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, "PSArchiveActivity")
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                }
            }
            else -> {
                val calendar: Calendar = activity.f
                try {
                    // Only parts the picker set since the reset are applied. A -1 leaves that
                    // calendar field as it was.
                    if (activity.i != -1) {
                        calendar[Calendar.YEAR] = activity.i
                    }
                    if (activity.j != -1) {
                        // j holds DatePicker's zero-based month, which matches Calendar.MONTH, so
                        // no conversion is needed.
                        calendar[Calendar.MONTH] = activity.j
                    }
                    if (activity.k != -1) {
                        calendar[Calendar.DAY_OF_MONTH] = activity.k
                    }
                    // H0 and D0 run only after all available fields are set on the calendar.
                    activity.H0()
                    activity.D0(activity.b)
                } catch (ex : Exception) {
                    val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, "PSArchiveActivity")
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                    }
                } }
    }
}
