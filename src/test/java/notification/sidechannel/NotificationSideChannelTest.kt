/*
 * Checks NotificationSideChannelProxy against a NotificationSideChannelStub that records each call
 * as a string. With remote set to the stub, every proxy call is written into a Parcel and unpacked
 * again by the stub, so the recorded strings show each argument, including a null tag and a null
 * notification, arriving in call order.
 */
package notification.sidechannel

import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSideChannelTest {
    private val calls = mutableListOf<String>()
    private val stub = object : NotificationSideChannelStub() {
        override fun notify(packageName: String, id: Int, tag: String?, notification: Notification?) {
            // Only the k extra is recorded, enough to show the Notification arrived with its
            // extras.
            calls += "notify $packageName $id $tag ${notification?.extras?.getString("k")}"
        }
        override fun cancel(id: Int, packageName: String, tag: String?) { calls += "cancel $packageName $id $tag" }
        override fun cancelAll(packageName: String) { calls += "cancelAll $packageName" }
    }

    @Test
    fun proxyCarriesEachCallThroughTheBinderToTheStub() {
        // remote is the stub itself, a local binder, so each call completes before the next line
        // and calls can be checked right after.
        val proxy = NotificationSideChannelProxy().apply { remote = stub }
        val notification = Notification().apply { extras.putString("k", "v") }
        proxy.notify("pkg", 7, "tag", notification)
        proxy.notify("pkg", 8, null, null)
        proxy.cancel(7, "pkg", "tag")
        proxy.cancelAll("pkg")
        assertEquals(
            listOf("notify pkg 7 tag v", "notify pkg 8 null null", "cancel pkg 7 tag", "cancelAll pkg"),
            calls
        )
    }
}
