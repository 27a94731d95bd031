package com.sollario.reader_sdk.component.`object`.content

/** A failure in the reader, with where it happened ([origin]) and what caused it. */
class ContentException @JvmOverloads constructor(val reason: Reason, val origin: String?, private var internal: Throwable? = null) :
    Exception("$reason in $origin") {

    enum class Reason { EXCEPTION }

    fun setInternalException(throwable: Throwable?) {
        internal = throwable
    }

    override val cause: Throwable? get() = internal
}
