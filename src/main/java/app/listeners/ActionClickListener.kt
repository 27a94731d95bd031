/*
 * Routes a view click to an action picked by the integer selector fixed at construction. Selectors
 * 0 and 1 do nothing, 2 forwards the view to the embedding close handler, and 3 toggles
 * text-to-speech reading. Selector 4 counts taps on the shared SDK manager and switches developer
 * mode on the seventh. Values not listed in the when fall through with no action.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.osano.mobile_sdk.data.model.Category
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import java.util.Arrays

class ActionClickListener : View.OnClickListener {

    /**
     * Read on every click to choose the branch. It is a val, so it never changes after
     * construction.
     */
    val selector: Int

    constructor(selector: Int) {
        this.selector = selector
    }

    constructor(listener: Fragment, v: Int) {
        selector = v
    }

    // no-op click handler
    private fun ignoreClick(view: View?) {}

    override fun onClick(v: View?) {
        when (selector) {
            0 -> {}
            1 -> {}
            2 -> PSEmbeddingManager.onCloseClicked(v)
            3 -> PSTextToSpeechView.toggleReading(v)
            // Nothing happens when the shared manager or the view is null. The view is needed both
            // for the delayed post and for the context passed to the mode switch.
            4 -> SdkManagerInstance.sdkManager?.let {
                if (v != null) {
                    try {
                        // Each tap schedules TaskRunnable 11 to run three seconds later, and counter counts
                        // the taps.
                        v.postDelayed(TaskRunnable(it, 11),3000);
                        // Only the tap that brings counter to exactly 7 switches the mode. Taps 1
                        // to 6 only post the runnable, and tap 8 onward does not match unless
                        // counter is lowered.
                        it.counter++
                        if (it.counter == 7) { if(SdkManagerInstance.sdkManager != null && SdkManagerInstance.sdkManager?.isDeveloperMode == false) {
                            // Off turns on and on turns off. The check reads the global manager,
                            // and if that is null by now the else branch disables.
                            it.enableDeveloperMode(v.context)
                        } else it.disableDeveloperMode(v.context) }
                    } catch (ex: Throwable) {
                        // Any throwable from posting or toggling is reported under the manager's
                        // class name instead of leaving onClick.
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, it.javaClass.simpleName, ex));
                    }
                } }
            5 -> {
                Arrays.asList<Category>(
                        Category.Essential,
                        Category.Marketing,
                        Category.Personalization,
                        Category.Analytics
                )
                throw NullPointerException()
            }
            6 -> {
                Arrays.asList<Category>(*Category.values())
                throw NullPointerException()
            }
            7 -> throw NullPointerException()
        }
    }

}
