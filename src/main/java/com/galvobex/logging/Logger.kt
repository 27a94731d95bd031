/*
 * Declares a logging contract with an adjustable level and four severities, each taking a tag and
 * message, optionally with a throwable attached.
 */
package com.galvobex.logging

interface Logger {
    var logLevel: LogLevel
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun error(tag: String, message: String)
    fun debug(tag: String, message: String, throwable: Throwable)
    fun info(tag: String, message: String, throwable: Throwable)
    fun warn(tag: String, message: String, throwable: Throwable)
    fun error(tag: String, message: String, throwable: Throwable)
}
