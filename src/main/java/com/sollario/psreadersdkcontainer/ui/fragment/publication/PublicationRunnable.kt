/*
 * Performs one content-state or empty-state change on a replica group publication fragment, chosen
 * by mode. The modes show the view flipper's content child, hide the empty container, show the
 * flipper's empty child, or rebuild the empty container with a reload control.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.util.Log
import android.view.LayoutInflater
import android.view.View

import com.sollario.utilities.NetworkUtils
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

class PublicationRunnable(@JvmField val fragment: ReplicaGroupPublicationFragment, @JvmField val mode: Int) : Runnable {

	override fun run() {
		when(mode) {
			0 -> {
				//Show content
				Log.d("ReplicaGroupPublicationFragment", "hideNoItems - setting ViewFlipper to child 0 (content)")
				fragment.viewFlipper?.setDisplayedChild(0)
			}
			1 -> {
				// Hide the empty-state container
				fragment.emptyContainer?.visibility = View.GONE
			}

			2 -> {
				//Set Empty ViewFlipper
				fragment.viewFlipper?.setDisplayedChild(1)	//Empty UI
			}

			else -> {
				try {
					//Remove all views from container
					fragment.emptyContainer?.removeAllViews()

					//Show the empty-state view
					val inflater = LayoutInflater.from(this.fragment.context)
					// The no-internet layout is chosen when no network is available; otherwise the
					// no-items layout is used.
					val emptyLayoutRes = if (!NetworkUtils.isNetworkAvailable(this.fragment.context)) {
						R.layout.ps_item_nointernet
					} else {
						R.layout.ps_item_noitems
					}
					// With a non-null container, inflate attaches the layout and returns the
					// container, so the reload view is looked up within the whole container.
					val containerItemView = inflater.inflate(emptyLayoutRes, this.fragment.emptyContainer)

					//Reload when the image is tapped
					val ivReload: View? = containerItemView.findViewById(R.id.imageView)
					// Tapping the reload image calls the fragment's refreshContent through mode 1
					// of the click listener.
					ivReload?.setOnClickListener(PublicationClickListener(fragment, 1))
				} catch (ex: Throwable) {
					// Failures are only printed, so the container keeps whatever was built before
					// the error.
					ex.printStackTrace()
				}
			}
		}
	}
}
