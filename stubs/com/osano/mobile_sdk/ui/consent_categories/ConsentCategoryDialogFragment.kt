// Stand-in for the Osano consent SDK's consent categories dialog (not on Maven Central): a plain
// dialog fragment.
package com.osano.mobile_sdk.ui.consent_categories

import androidx.fragment.app.DialogFragment

open class ConsentCategoryDialogFragment : DialogFragment()
