/*
 * Sends touch events to one of two handlers chosen by kind. Kind 0 stores the touch x in a shared
 * IntRef and then passes the event to the view. Any other kind returns the ad view's click
 * detection result.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import kotlin.jvm.internal.Ref

class TouchDispatchListener(
    val captured: Any?,
    val kind: Int
): View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Remember where the touch happened so the click handler can tell which part was hit
                val xContext = this.captured as Ref.IntRef
                xContext.element = event.x.toInt()
                if (v != null) {
                    return v.onTouchEvent(event)
                }
                // With no view, the event is still reported as consumed.
                return true
            }
            else -> {
                val self = this.captured as ApsAdViewImpl
                return self.detectAdClick(event)
            }
        }

    }

}
