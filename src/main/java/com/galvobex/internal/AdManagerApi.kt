package com.galvobex.internal

import androidx.annotation.RestrictTo

/**
 * The SDK's ad manager as AditudeWrapper.getAdManager hands it out. This has no members. The
 * annotation limits its use to code within this library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdManagerApi
