package com.quadator.connatixplayersdk.internal.imasdk.models

enum class IMAViewMode { NORMAL, FULLSCREEN }
