/*
 * Checks that BackCallback runs its lambda once for one onBackInvoked call.
 */
package androidx.activity

import org.junit.Assert.assertEquals
import org.junit.Test

class BackCallbackTest {
    @Test
    fun runsItsLambdaOnBack() {
        var backs = 0
        BackCallback { backs++ }.onBackInvoked()
        assertEquals(1, backs)
    }
}
