package com.config

/**
 * The A/B testing SDK's setup in the config file: the account and its SDK key, the games whose taps
 * it tracks, and how its events are batched (sent [batchSize] at a time, or every [flushInterval]
 * milliseconds).
 */
class VwoConfig(
    val accountId: Long = 0,
    val sdkKey: String = "",
    val trackedGames: List<String> = emptyList(),
    val batchSize: Int = 0,
    val flushInterval: Long = 0L
)
