package com.quadator.connatixplayersdk.internal

enum class LogLevel { DEBUG, ERROR }
