// Stand-in for the VWO FME SDK's LogLevelEnum (com.vwo.packages.logger.enums): only the levels the
// app's A/B testing storage logs at.
package com.vwo.packages.logger.enums

enum class LogLevelEnum { DEBUG, ERROR }
