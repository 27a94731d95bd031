/*
 * Checks PaywallHelper's meter: a paidOnly article is blocked for non-premium readers, METER_LIMIT
 * new free articles pass, a repeat passes, and the next new one hits the limit.
 */
package com.main.paywall

import com.main.paywall.model.ArticleMeta
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaywallHelperTest {
    @Test
    fun metersFreeArticlesAndKeepsSubscriberOnlyOnesForSubscribers() {
        val paywall = PaywallHelper.getInstance()
        assertTrue(paywall.isAtLimit(ArticleMeta("paid", "paidOnly")))
        repeat(PaywallHelper.METER_LIMIT) { assertFalse(paywall.isAtLimit(ArticleMeta("free$it", "free"))) }
        assertFalse(paywall.isAtLimit(ArticleMeta("free0", "free")))
        assertTrue(paywall.isAtLimit(ArticleMeta("one more", "free")))
        paywall.isPremiumUser = true
        assertFalse(paywall.isAtLimit(ArticleMeta("paid", "paidOnly")))
        // isPremiumUser is reset because getInstance may return an object that other tests share.
        paywall.isPremiumUser = false
    }
}
