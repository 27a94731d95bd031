package app.storage

import android.util.Log
import com.vwo.packages.logger.enums.LogLevelEnum

/**
 * The SDK's log: a message key with its parameters, or a plain message, written to logcat under
 * the tag "VWO".
 */
class LogWriter {
    companion object {
        fun log(level: LogLevelEnum, key: String, params: Map<String, Any?>) = log(level, "$key $params")

        fun log(level: LogLevelEnum, message: String) {
            Log.println(if (level == LogLevelEnum.ERROR) Log.ERROR else Log.DEBUG, "VWO", message)
        }
    }
}

/** The event code's name for the same log. */
typealias EventLogger = LogWriter.Companion
