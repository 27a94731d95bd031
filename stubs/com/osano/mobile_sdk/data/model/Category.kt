// Stand-in for the Osano consent SDK's consent categories (not on Maven Central).
package com.osano.mobile_sdk.data.model

enum class Category { Essential, Marketing, Personalization, Analytics, OptOut }
