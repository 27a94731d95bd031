/*
 * Member-less marker interface whose use is restricted to library scope.
 */
package com.galvobex.internal

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface ConfigMarker
