package com.galvobex.internal

// used internally
sealed interface BidEvents
