/*
 * Shows one section's stories as a list of headlines in a RecyclerView that the fragment builds
 * itself. The sections arrive as a serialized argument from newInstance. selectSection records an
 * index, and load fetches that section's page, flattens it into stories and refreshes the adapter.
 * A section may be selected before the view exists, and then onViewCreated does the load. The host
 * activity is told when a section changes, when its stories arrive, when a story is tapped and
 * when scrolling stops.
 */
package com.evrerel.flagship.features.sections

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.activities.SectionStory
import com.evrerel.flagship.features.sections.model.LinkType
import com.evrerel.flagship.features.sections.model.PageBuilderAPIResponse
import com.selrator.BaseMainActivity
import com.selrator.IMainApp
import com.selrator.config.Section
import com.selrator.content.SectionRequest
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * The stories of one section at a time, out of the sections it is given; the host's tabs pick
 * the section. A custom or web section is handed to the host to open instead.
 */
class SectionsFragment : Fragment() {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val sections by lazy { requireArguments().getSerializable(ARG_SECTIONS) as List<Section> }
    /**
     * Null when the fragment is detached or the activity is not a BaseMainActivity; every host
     * call then does nothing.
     */
    private val host get() = activity as? BaseMainActivity
    /**
     * -1 means no section has been chosen; load only runs once this is 0 or more.
     */
    private var selected = -1
    private var page: PageBuilderAPIResponse? = null
    private var stories: List<PageBuilderAPIResponse.Item> = emptyList()
    private var subscription: Subscription? = null
    private val adapter = StoriesAdapter()

    fun sectionsModel() = SectionsModel(sections)

    fun selectSection(index: Int) {
        // An out-of-range index, such as 5 with three sections, is ignored and the current
        // selection stays.
        val section = sections.getOrNull(index) ?: return
        if (section.linkType == Section.Type.CUSTOM || section.linkType == Section.Type.WEB) {
            host?.openSection(section)
            return
        }
        selected = index
        // Without a view, the load waits for onViewCreated, since it needs a context.
        if (view != null) load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.section_stories
            layoutManager = LinearLayoutManager(context)
            adapter = this@SectionsFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val path = sections.getOrNull(selected)?.sectionPath ?: return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) host?.scrollTrackListener()?.onSectionScrolled(path)
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (selected >= 0) load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending request ends with the view, so its callback no longer reaches the host or
        // the adapter afterwards.
        subscription?.unsubscribe()
    }

    private fun load() {
        val section = sections[selected]
        val path = section.sectionPath.orEmpty()
        host?.onSectionChanged(section.sectionName.orEmpty(), path)
        val url = (requireContext().applicationContext as IMainApp).configManager.siteServiceConfig.sectionPageUrl(path)
        // The earlier request is cancelled first, so when sections are switched quickly an older
        // response cannot overwrite the newer section's stories.
        subscription?.unsubscribe()
        subscription = object : SectionRequest(url, path) {}.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                page = response
                // The adapter reads stories by index, so the list is replaced before
                // notifyDataSetChanged.
                stories = response.stories()
                adapter.notifyDataSetChanged()
                // The host gets a copy of the stories as SectionStory entries, with a missing
                // headline or URL becoming an empty string.
                host?.onSectionStoriesLoaded(0, path, ArrayList(stories.map { SectionStory(it.headline.orEmpty(), it.link?.url.orEmpty(), it.id) }))
            }, { error -> Log.e("SectionsFragment", "section $url", error) })
    }

    private fun open(item: PageBuilderAPIResponse.Item) {
        val section = sections[selected]
        // A story without a link still opens, with an empty URL and an empty LinkType; the current
        // section's path goes along as a link of type "section".
        host?.openStory(item.link?.url.orEmpty(), item.link ?: LinkType(), item.id, LinkType(section.sectionPath, "section"),
            page, null, null, null, false)
    }

    class SectionsModel(private val sections: List<Section>) {
        /** The names of the sections that have a tab, in tab order. */
        fun navigableSections(): Observable<List<String>> = Observable.just(sections.map { it.sectionName.orEmpty() })
    }

    private inner class StoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = stories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply {
                // These values are raw pixels, not dp.
                setPadding(32, 24, 32, 24)
                textSize = 17f
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = stories[position]
            (holder.itemView as TextView).text = item.headline
            // The listener is set again on every bind, so a recycled row opens its current story.
            holder.itemView.setOnClickListener { open(item) }
        }
    }

    companion object {
        private const val ARG_SECTIONS = "sections"

        fun newInstance(sections: List<Section>) = SectionsFragment().apply {
            // The sections are copied into an ArrayList because putSerializable needs a
            // Serializable, and the lazy sections field casts them back to a List.
            arguments = Bundle().apply { putSerializable(ARG_SECTIONS, ArrayList(sections)) }
        }
    }
}
