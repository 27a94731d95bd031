/*
 * Handles a button in the archive date dialog. Selector 0 discards the picked date and any other
 * selector applies it. Applying copies each picked part that is not -1 onto the activity's
 * calendar, then shows the date and loads editions for the activity's publicationId. Parts still
 * at -1 leave the calendar's current value for that field. Both branches report failures through
 * ReaderManager.reportError instead of throwing.
 */
package app.listeners

import android.content.DialogInterface
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.activity.PSArchiveActivity
import java.util.Calendar

class ArchiveDialogListener(val activity: PSArchiveActivity, selector: Int) : DialogInterface.OnClickListener {

    val selector: Int = selector

    /**
     * which, the index of the pressed button, is ignored. The selector alone picks the branch.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (selector) {
            // -1 marks each date part as unset, and dateText is cleared.
            0 -> {
                try {
                    activity.dateText = ""
                    activity.pickedYear = -1
                    activity.pickedMonth = -1
                    activity.pickedDay = -1
                } catch (ex: Exception) {
                    val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, "PSArchiveActivity")
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                }
            }
            else -> {
                val calendar: Calendar = activity.calendar
                try {
                    // For example, if only pickedDay was chosen (say 15) and year and month are
                    // still -1, only DAY_OF_MONTH changes and the calendar keeps its year and
                    // month.
                    if (activity.pickedYear != -1) {
                        calendar[Calendar.YEAR] = activity.pickedYear
                    }
                    if (activity.pickedMonth != -1) {
                        // pickedMonth holds DatePicker's zero-based month, which matches Calendar.MONTH, so
                        // no conversion is needed.
                        calendar[Calendar.MONTH] = activity.pickedMonth
                    }
                    if (activity.pickedDay != -1) {
                        // With Calendar's default lenient mode, a day past the end of the month
                        // rolls into the next month instead of failing.
                        calendar[Calendar.DAY_OF_MONTH] = activity.pickedDay
                    }
                    // showDate and loadEditions run only after all available fields are set on the calendar.
                    activity.showDate()
                    activity.loadEditions(activity.publicationId)
                } catch (ex : Exception) {
                    val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, "PSArchiveActivity")
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                    }
                } }
    }
}
