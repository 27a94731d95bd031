package app.storage

import com.vwo.packages.logger.enums.LogLevelEnum

/** The games screen's name for the SDK's log (LogWriter). */
class ApiLog {
    companion object {
        fun log(level: LogLevelEnum, key: String, params: Map<String, Any?>) = LogWriter.log(level, key, params)
    }
}
