/*
 * Tests PushSDK's in-app messages under Robolectric: a queue that shows one PNAppMessage at a time
 * in a PopupWindow whose content holds a card with a WebView and, at child 1, a view that closes
 * it. The card fades in, hides when the activity pauses and comes back on resume, opens the
 * action's link when tapped and then moves on to the next message. The second test drives
 * AppMessageBridge, the PNBridge JavaScript interface, and checks the resolve or reject call it
 * sends back into the page for getPushId.
 */
package com.velsarix.android.appmessages

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.PopupWindow
import com.velsarix.android.PushSDK
import com.velsarix.android.enums.AnimationType
import com.velsarix.android.enums.PNNotificationActionType
import com.velsarix.android.models.PNAnimationBehavior
import com.velsarix.android.models.PNAnimationConfig
import com.velsarix.android.models.PNAppMessage
import com.velsarix.android.models.PNAppMessageAction
import com.velsarix.android.webview.AppMessageBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppMessagesTest {
    /**
     * These getters look up the latest popup on every read, so they follow whichever message is
     * showing.
     */
    private val popup: PopupWindow get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    private val card get() = (popup.contentView as ViewGroup).getChildAt(0) as ViewGroup
    private val page get() = card.getChildAt(0) as WebView

    /**
     * Runs main-looper tasks due within the next second, enough to finish the promo's 300 ms fade.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    @Test
    fun messagesShowOneAtATimeAndComeBackAfterAPause() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val messages = PushSDK.appMessages
        val promo = PNAppMessage("m1", url = "https://www.news.example/promo", action = PNAppMessageAction(PNNotificationActionType.OPEN_URL, "https://www.news.example/subscribe"),
            animationBehavior = PNAnimationBehavior(PNAnimationConfig.Enabled(300, listOf(AnimationType.FADE))))
        val notice = PNAppMessage("m2", html = "<p>Hello</p>", dismissible = false)
        messages.add(promo)
        messages.add(notice)
        // One task shows the first message; the fade has not run yet, so the card's alpha starts
        // at 0.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(0f, card.alpha)
        idle()
        assertEquals(1f, card.alpha)
        assertEquals("https://www.news.example/promo", shadowOf(page).lastLoadedUrl)

        // Pausing hides the popup; after resume and idling the same message is back at full alpha.
        screen.pause()
        assertFalse(popup.isShowing)
        screen.resume()
        idle()
        assertTrue(popup.isShowing)
        assertEquals(listOf("https://www.news.example/promo", 1f), listOf(shadowOf(page).lastLoadedUrl, card.alpha))

        // Tapping the card runs the OPEN_URL action, starting an activity with the subscribe link
        // as its data, and the queue moves on to the notice.
        card.performClick()
        assertEquals("https://www.news.example/subscribe", shadowOf(screen.get()).nextStartedActivity.dataString)
        idle()
        // The HTML notice is loaded as Base64 data without padding, which is how the expected
        // value is built.
        assertEquals(Base64.encodeToString("<p>Hello</p>".toByteArray(), Base64.NO_PADDING), shadowOf(page).lastLoadData.data)
        // The notice is not dismissible, so tapping the card leaves it showing; only the view at
        // child 1 closes it.
        card.performClick()
        assertTrue(popup.isShowing)
        (popup.contentView as ViewGroup).getChildAt(1).performClick()
        idle()
        assertFalse(popup.isShowing)
        // With both messages gone, the queue has no current message.
        assertNull(messages.current)
    }

    @Test
    fun thePageAsksForThePushIdAndItsPromiseIsResolvedOrRejected() {
        Robolectric.buildActivity(Activity::class.java).setup()
        PushSDK.appMessages.add(PNAppMessage("m1", html = "<p>Hello</p>"))
        idle()
        val bridge = shadowOf(page).getJavascriptInterface("PNBridge") as AppMessageBridge
        // The first argument is the transaction id the reply is keyed by; with no push id yet the
        // promise is rejected with a message.
        bridge.postMessage("7", "getPushId")
        idle()
        assertEquals("javascript:_pnResolveMessageTransaction('7', null, 'No push id yet')", shadowOf(page).lastEvaluatedJavascript)
        // The quote in the id tests escaping: the reply carries it as \' inside the single-quoted
        // JavaScript string.
        PushSDK.identity.setPushId("id'1")
        bridge.postMessage("8", "getPushId")
        idle()
        assertEquals("javascript:_pnResolveMessageTransaction('8','id\\'1', null)", shadowOf(page).lastEvaluatedJavascript)
        // Clears the shared identity so later tests start without a push id.
        PushSDK.identity.setPushId(null)
    }
}
