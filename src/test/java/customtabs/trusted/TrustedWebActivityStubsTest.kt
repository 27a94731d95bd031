/*
 * Checks that TrustedWebActivityServiceStub and TrustedWebActivityCallbackStub unpack binder
 * transactions by code and call the matching method. call writes the interface token and arguments
 * into a Parcel, transacts directly on the local binder and rewinds the reply; readBundleReply
 * then reads the exception header and the flag-prefixed Bundle that Bundle-returning methods
 * write. Service records what it receives, so the test can check that arguments arrived intact.
 */
package customtabs.trusted

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrustedWebActivityStubsTest {
    private class Service : TrustedWebActivityServiceStub() {
        var received: Bundle? = null
        var callback: IBinder? = null
        override fun getInfo() = Bundle().apply { putString("info", "i") }
        override fun setExtras(extras: Bundle?) { received = extras }
        override fun getMetadata() = Bundle().apply { putString("meta", "m") }
        override fun processRequest(commandName: Bundle?) = Bundle().apply { putString("echo", commandName?.getString("cmd")) }
        override fun registerCallback(callback: IBinder?) { this.callback = callback }
        override fun getVersion() = 3
        override fun processExtras(extras: Bundle?) = Bundle().apply { putInt("size", extras?.size() ?: -1) }
    }

    /**
     * Transacting on the stub object itself runs its onTransact path without any process boundary;
     * transact returns false for a code it does not handle.
     */
    private fun call(binder: IBinder, code: Int, descriptor: String, write: Parcel.() -> Unit): Parcel {
        val data = Parcel.obtain().apply { writeInterfaceToken(descriptor); write() }
        val reply = Parcel.obtain()
        assertTrue(binder.transact(code, data, reply, 0))
        // Writing the reply leaves its position at the end, so it is moved back to the start
        // before reading.
        reply.setDataPosition(0)
        return reply
    }

    private fun Parcel.readBundleReply(): Bundle? {
        readException()
        // A leading 0 means the method returned null; any other value means the Bundle follows.
        return if (readInt() != 0) Bundle.CREATOR.createFromParcel(this) else null
    }

    @Test
    fun serviceStubDispatchesEachTransactionToItsImplementation() {
        val service = Service()
        val d = TrustedWebActivityService.DESCRIPTOR
        assertEquals("android.support.customtabs.trusted.ITrustedWebActivityService", d)
        val command = Bundle().apply { putString("cmd", "go") }
        // Code 2 carries a present Bundle (flag 1, then its contents) and reaches processRequest,
        // whose reply echoes cmd.
        assertEquals("go", call(service, 2, d) { writeInt(1); command.writeToParcel(this, 0) }.readBundleReply()!!.getString("echo"))
        call(service, 3, d) { writeInt(1); command.writeToParcel(this, 0) }.readException()
        assertEquals("go", service.received!!.getString("cmd"))
        // Code 4 replies with a plain int after the exception header, here Service's version 3.
        assertEquals(3, call(service, 4, d) {}.run { readException(); readInt() })
        assertEquals("m", call(service, 5, d) {}.readBundleReply()!!.getString("meta"))
        // Flag 0 passes a null Bundle, so processExtras answers with size -1.
        assertEquals(-1, call(service, 6, d) { writeInt(0) }.readBundleReply()!!.getInt("size"))
        assertEquals("i", call(service, 7, d) {}.readBundleReply()!!.getString("info"))
        val callback = object : TrustedWebActivityCallbackStub() { override fun onCallbackResult() {} }
        // Code 9 reads a string and a null Bundle before the binder; the reply reads as a null
        // Bundle, and the local callback arrives as the same object, not a proxy.
        assertEquals(null, call(service, 9, d) { writeString("cb"); writeInt(0); writeStrongBinder(callback) }.readBundleReply())
        assertSame(callback, service.callback)
    }

    @Test
    fun callbackStubRunsTheCallbackAndRepliesWithoutException() {
        var results = 0
        val callback = object : TrustedWebActivityCallbackStub() { override fun onCallbackResult() { results++ } }
        // Code 2 on the callback stub carries a name and a Bundle; its visible effect is one
        // onCallbackResult call.
        val reply = call(callback, 2, TrustedWebActivityCallback.DESCRIPTOR) { writeString("name"); writeInt(1); Bundle().writeToParcel(this, 0) }
        reply.readException()
        assertEquals(1, results)
    }
}
