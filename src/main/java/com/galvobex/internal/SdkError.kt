package com.galvobex.internal

/** Why a request to the SDK's servers gave no data. */
sealed interface SdkError

/** A 2xx answer with no body. */
data object EmptyResponseError : SdkError
