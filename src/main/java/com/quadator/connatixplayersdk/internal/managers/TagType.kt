package com.quadator.connatixplayersdk.internal.managers

internal enum class TagType { TITLE, H1, P, DIV, SCRIPT, SCRIPTURL, VIDEO }
