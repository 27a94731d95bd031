package com.evrerel.adsinf

/** The name an ad slot position goes by in ad targeting ("pos"). */
class PositionsMappings(val name: String?)
