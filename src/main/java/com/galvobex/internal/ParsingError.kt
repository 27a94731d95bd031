package com.galvobex.internal

/**
 * Wraps the caught exception so its cause stays inspectable.
 */
internal data class ParsingError(val exception: Exception) : AditudeError2
