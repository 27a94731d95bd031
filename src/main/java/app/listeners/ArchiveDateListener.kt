/*
 * Copies each date the picker reports into the hosting archive activity, and the selector decides
 * which of two archive activity types activity is cast to. Selector 0 writes pickedDay,
 * pickedMonth and pickedYear. Any other value writes day, month and year on the other type.
 * Failures while setting the fields are wrapped in a ContentException and passed to
 * ReaderManager.reportError instead of being thrown.
 */
package app.listeners

import android.widget.DatePicker
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.activity.PSArchiveActivity

class ArchiveDateListener(val activity: CustomToolbarActivity, selector: Int) :
        DatePicker.OnDateChangedListener {

    val selector: Int = selector

    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (selector) {
            0 -> {
                // The cast sits outside the try, so activity must really be this type for selector
                // 0.
                val instance = activity as PSArchiveActivity
                try {
                    instance.pickedDay = dayOfMonth
                    // monthOfYear is stored as DatePicker gives it: zero-based, with January as 0.
                    instance.pickedMonth = monthOfYear
                    instance.pickedYear = year
                } catch (ex: Exception) {
                    val contentException =
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            "PSArchiveActivity"
                        )
                    // The tag string passed above is what tells the two branches apart in the
                    // report.
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                    }
                }
            else -> {
                    // The cast is outside the try here too, so any selector other than 0 requires
                    // this activity type.
                    val instance = activity as com.sollario.psreadersdk.activity.archive.PSArchiveActivity
                    try {
                        instance.day = dayOfMonth
                        instance.month = monthOfYear
                        instance.year = year
                    } catch (ex: Throwable) {
                        val contentException =
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                "PS_PSArchiveActivity"
                            )
                        contentException.setInternalException(ex)
                        ReaderManager.reportError(contentException)
                        }
                    } }
    }
}
