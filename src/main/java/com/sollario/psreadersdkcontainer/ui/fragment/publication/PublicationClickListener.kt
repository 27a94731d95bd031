/*
 * Handles clicks for a replica group publication fragment: mode 0 opens the edition at the
 * position stored in the clicked view's tag, and any other mode refreshes the fragment's content.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.view.View

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

class PublicationClickListener(@JvmField val fragment: ReplicaGroupPublicationFragment, @JvmField val mode: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when(mode) {
			0 -> {
				//Load Edition
				val position = view?.getTag(R.id.tag_metaPosition) as Int
				val edition = fragment.adapter?.getItems()?.get(position) as ReaderEdition?
				fragment.openEdition(edition)
			}

			else -> {
				fragment.refreshContent()
			}
		}
	}
}
