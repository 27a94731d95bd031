/*
 * Carries a call's outcome as either Success holding its data or Error holding its error.
 */
package com.galvobex.internal

sealed interface ApiResult<out D, out E : SdkError> {
    data class Success<out D, out E : SdkError>(val data: D) : ApiResult<D, E>
    data class Error<out D, out E : SdkError>(val error: E) : ApiResult<D, E>
}
