package com.galvobex.internal

internal class AmazonBidder {
    /**
     * An empty companion lets extensions target AmazonBidder.Companion.
     */
    internal companion object
}
