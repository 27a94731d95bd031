package com.galvobex.internal

internal class ConstantsHolder {
    /**
     * An empty companion lets extensions target ConstantsHolder.Companion.
     */
    internal companion object
}
