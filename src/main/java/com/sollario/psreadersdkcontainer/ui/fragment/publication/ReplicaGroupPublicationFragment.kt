/*
 * Loads the published editions and shows them as covers and publication tabs. refreshContent asks
 * the SDK for them, and ContinueLoadingCallback brings the result into onEditionsLoaded with a
 * null config. That method groups the editions by publication, gives each publication's first
 * edition to the covers adapter, and hands the group to a MultiPublicationFragment that is made
 * once and then updated in place. setupView must run first, since it makes the adapter, the
 * pull-to-refresh hookup and one toolbar button per config item.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ai.galvenor.sdk.tts.ActionRunnable
import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.ui.fragment.tab.ContinueLoadingCallback
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.selrator.EditionLoadListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The newspaper tab's publications: the newest edition of each as a cover, then a tab per
 * publication with its editions and supplements; the config's archive toolbar above. Its spinner
 * shows while the editions load, and pulling it loads them again; when they can't be had, the
 * no-internet or no-items view, whose image loads them again.
 */
class ReplicaGroupPublicationFragment : UIBaseFragment(), EditionLoadListener {
    var viewFlipper: ViewFlipper? = null
    var emptyContainer: ViewGroup? = null
    var adapter: BasicNewsstandAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_publication_group, container, false)

    override fun setupView(view: View) {
        viewFlipper = view.findViewById(R.id.ps_flipper)
        emptyContainer = view.findViewById(R.id.ps_empty)
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.ps_refresh).apply { setOnRefreshListener(DelegatingListener(this@ReplicaGroupPublicationFragment, 10)) }
        adapter = BasicNewsstandAdapter(PublicationClickListener(this, 0))
        view.findViewById<RecyclerView>(R.id.ps_covers).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ReplicaGroupPublicationFragment.adapter
        }
        val toolbar = view.findViewById<LinearLayout>(R.id.ps_toolbar)
        // With no SDK, config or toolbar list the toolbar stays empty; otherwise there is one text
        // button per item, in the list's order.
        SdkManagerInstance.sdkManager?.config?.toolbar.orEmpty().forEach { item ->
            toolbar.addView(TextView(view.context).apply {
                text = item.title
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    // Tapping an item with no action does nothing; a present action must match an
                    // ActionName constant's name exactly, case included, for valueOf to resolve
                    // it.
                    val action = Action(Action.ActionName.valueOf(item.action ?: return@setOnClickListener), javaClass.simpleName)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, item.customView)
                    ReaderManagerInstance.getInstance().actionManager.notify(action)
                }
            })
        }
        setLoading(true)
    }

    override fun refreshContent() {
        setLoading(true)
        SdkManagerInstance.sdkManager?.publishedEditionsManager?.loadEditions("", ContinueLoadingCallback(null, this))
    }

    /**
     * A result that arrives after the view is gone is dropped.
     */
    override fun onEditionsLoaded(config: ConfigModel?, editions: List<PublishedEdition>?) {
        val view = view ?: return
        setLoading(false)
        val group = PublicationGroup.of(editions.orEmpty())
        // With no publications, two posted steps take over, and the covers and tabs keep what they
        // had.
        if (group.publications.isEmpty()) {
            view.post(PublicationRunnable(this, 3))
            view.post(PublicationRunnable(this, 2))
            return
        }
        // There is one cover per publication, its first edition; three publications give three
        // covers.
        adapter?.items = group.publications.map { it.editions.first() }.toMutableList<Any?>()
        view.post(ActionRunnable(adapter, 28))
        // A fragment already in the container is kept, pages and all: only its contents change,
        // and then a task on it is posted.
        val shown = childFragmentManager.findFragmentById(R.id.ps_publications) as MultiPublicationFragment?
        if (shown != null) {
            shown.contents = group.publications
            view.post(TaskRunnable(shown, 6))
        } else {
            val publications = MultiPublicationFragment().apply {
                contents = group.publications
                pageFactory = { ReplicaPublicationFragment.newInstance(it) }
            }
            // The load can finish after the fragment's state is saved, when plain commitNow would
            // throw; this variant allows that.
            childFragmentManager.beginTransaction().replace(R.id.ps_publications, publications).commitNowAllowingStateLoss()
        }
        // These two are posted last, so they run after the covers and tabs are set, in this order.
        view.post(PublicationRunnable(this, 1))
        view.post(PublicationRunnable(this, 0))
    }

    /**
     * A null edition opens nothing; otherwise the reader picks the activity and page from default
     * options, with no callback.
     */
    fun openEdition(edition: ReaderEdition?) {
        if (edition != null) ReaderManagerInstance.getInstance().loadReader(context, edition, ContentOptions(), null)
    }
}
