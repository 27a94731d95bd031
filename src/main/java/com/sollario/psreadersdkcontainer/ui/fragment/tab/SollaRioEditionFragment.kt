/*
 * Starts the shared e-edition SDK when the tab's view is made, then waits for its startup verdict,
 * which TabStartupListener passes to onStartupVerdict. A failed start leaves the waiting text
 * showing a failure message. A successful one hides that text, takes the SDK's config instance and
 * puts a fresh ReplicaGroupPublicationFragment in the tab's content area.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ai.galvenor.sdk.tts.DispatchRunnable
import com.sollario.configlib.ConfigInstance
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaGroupPublicationFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The newspaper tab: starts the e-edition SDK (once while the app runs) behind a waiting screen;
 * on its verdict, applies the reader's config and shows the publications, which the editions load
 * into.
 */
class SollaRioEditionFragment : Fragment() {
    var configInstance: ConfigInstance? = null
    var themeColour = 0
    var publicationId: String? = null
    private var waiting: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_edition_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        waiting = view.findViewById(R.id.ps_tab_waiting)
        themeColour = ContextCompat.getColor(view.context, R.color.primary)
        publicationId = getString(R.string.ps_publication_id)
        // An SdkManager is made only when none exists yet; a later view of this tab reuses it,
        // though start runs again each time.
        val sdk = SdkManagerInstance.sdkManager ?: SdkManager().also { SdkManagerInstance.sdkManager = it }
        sdk.start(requireActivity().application, TabStartupListener(this))
    }

    fun onStartupVerdict(verdict: Boolean) {
        // The verdict can arrive after the fragment has left or its view was destroyed; it is then
        // ignored.
        if (!isAdded || view == null) return
        if (!verdict) {
            waiting?.setText(R.string.ps_startup_failed)
            return
        }
        waiting?.visibility = View.GONE
        configInstance = SdkManagerInstance.sdkManager?.configInstance
        val publications = ReplicaGroupPublicationFragment()
        // This runs synchronously, before the fragment is committed below.
        DispatchRunnable(16, this, null, publications).run()
        childFragmentManager.beginTransaction().replace(R.id.ps_tab_content, publications).commitNow()
    }
}
