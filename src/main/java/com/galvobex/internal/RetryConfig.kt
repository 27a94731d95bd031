/*
 * Holds retry settings: a retry count, base and cap delays, a backoff multiplier and a jitter
 * factor.
 */
package com.galvobex.internal

data class RetryConfig(
    val maxRetries: Int = 3,
    val baseDelayMs: Long = 1000,
    val maxDelayMs: Long = 30000,
    val backoffMultiplier: Double = 2.0,
    val jitterFactor: Double = 0.1
)
