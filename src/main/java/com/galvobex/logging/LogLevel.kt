package com.galvobex.logging

/**
 * How much a [Logger] writes: a logger at a level writes messages of that level and above; NONE
 * writes nothing.
 */
enum class LogLevel {
    NONE, DEBUG, INFO, WARN, ERROR;

    fun shouldLog(messageLevel: LogLevel): Boolean = this != NONE && messageLevel >= this
}
