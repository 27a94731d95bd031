/*
 * Shows a hierarchical section menu, fills it from the section menu manager while the fragment is
 * resumed, and routes taps on menu items. On resume, a subscription takes the manager's first
 * state, maps it to sections and hands them to the menu view on the main thread. On pause, that
 * subscription is released. A tap resolves the item to a Section from the app config, records
 * analytics for two section names, and then either selects the item through the manager or asks
 * the hosting SectionsActivity to open the section. The host must be a SectionsActivity that also
 * provides the manager.
 */
package com.selrator.mainmenu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.DispatchFunction

import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.IMainApp
import com.selrator.SectionsActivity
import com.selrator.config.Section
import com.selrator.config.SiteServiceConfig
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.evrerel.android.commons.config.BaseConfig
import com.evrerel.view.menu.HierarchyMenuView
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.SectionClickListener

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.EmptyObservableHolder
import rx.internal.operators.OperatorOnBackpressureBuffer
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction
import rx.internal.util.ScalarSynchronousObservable

class SectionsMenuFragment : Fragment() {
    private var subscription: Subscription? = null
    private lateinit var analytics: AnalyticsUtils
    private lateinit var menuView: HierarchyMenuView
    private val savedPath = "/saved"

    /**
     * The host context is cast to the provider interface. Before attach, or with a host lacking
     * the interface, the cast yields null and this throws. Both onResume and openSavedSection go
     * through here.
     */
    fun getSectionsMenuManager(): SectionsMenuManager {
        val provider = context as? SectionsMenuManagerProvider
        if (provider != null) {
            return provider.getSectionsMenuManager()
        } else {
            throw IllegalStateException("Activity must implement SectionMenuManagerProvider")
        }
    }

    /**
     * Both attach overloads reject any host that is not a SectionsActivity before calling super,
     * so a wrong host fails at attach time.
     */
    override fun onAttach(context: Context) {
        val activity: SectionsActivity = context as? SectionsActivity
            ?: throw IllegalStateException(SectionsActivity::class.toString() + " instance is expected")
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        val sectionsActivity: SectionsActivity = activity as? SectionsActivity
            ?: throw IllegalStateException(SectionsActivity::class.toString() + " instance is expected")
        super.onAttach(activity)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_sections_menu, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // These lateinit fields are only set here, and the click listener below reads analytics,
        // so taps depend on this having run.
        this.analytics = AnalyticsUtils(this.requireContext())
        this.menuView = view.findViewById<HierarchyMenuView>(R.id.menu)
        this.menuView.setSectionClickListener(object : SectionClickListener {
            override fun onSectionClick(item: MenuItem, position: Int) {
                val iMainApp = this@SectionsMenuFragment.context?.getApplicationContext() as? IMainApp
                var section: Section? = null

                if (iMainApp != null) {
                    val configManager = iMainApp.configManager
                    if (configManager != null) {
                        // The site service config is preferred and sectionsMenuConfig is the
                        // fallback. If both are null, section stays null and only the saved-path
                        // branch can still act.
                        var config: BaseConfig? = configManager.siteServiceConfig

                        if (config == null) {
                            val sectionsMenuConfig = configManager.sectionsMenuConfig
                            config = sectionsMenuConfig
                        }

                        if (config != null) {
                            val siteServiceConfig = config as SiteServiceConfig
                            section = findSection(item, siteServiceConfig.sections)
                        }
                    }
                }

                // Tracking runs only for a resolved section. Any exception is logged and swallowed
                // so the navigation below still happens.
                if (section != null) {
                    try {
                        val sectionName = section.sectionName
                        if (sectionName == "Crossword") {
                            analytics.trackEvent("Games", "CrosswordTap")
                            analytics.marfeelAnalytics.trackSection("Games")
                        } else if (sectionName == "Games") {
                            analytics.trackEvent("Games", "GamesTap")
                            analytics.marfeelAnalytics.trackSection("Games")
                        }
                    } catch (exception: Exception) {
                        Log.e("trackSectionException", exception.stackTraceToString())
                    }
                }

                // The saved path is handled without needing a resolved section. Any other item
                // with no matching section does nothing.
                if (item.id == savedPath) {
                    openSavedSection(this@SectionsMenuFragment, item)
                } else section?.let { section: Section ->
                    if (section.sectionId == "games-landing") {
                        (this@SectionsMenuFragment.activity as? SectionsActivity)?.openSection(section)
                    } else if (section.linkType == null || section.linkType == Section.Type.PAGE_BUILDER) {
                        openSavedSection(this@SectionsMenuFragment, item)
                    } else {
                        (this@SectionsMenuFragment.activity as? SectionsActivity)?.openSection(section)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val manager = this.getSectionsMenuManager()
        // A new subscription is built on every resume. first() takes a single state, so later
        // manager changes reach the menu only on the next resume. An error, including first()
        // finding nothing after the filter, is replaced by an empty stream, which leaves the menu
        // unchanged.
        this.subscription = ScalarSynchronousObservable.create(manager)
            .filter { DispatchFunction(21).invoke(it) as Boolean }
            .flatMap { sectionsMenuManager -> sectionsMenuManager.getObservable() }
            .first()
            .map { state -> state.getSections() }
            .lift(OperatorOnBackpressureBuffer.instance())
            .observeOn(AndroidSchedulers.mainThread())
            .lift(OperatorOnErrorResumeNextViaFunction.withOther(EmptyObservableHolder.instance()))
            .subscribe { sections -> this.menuView.setSections(sections) }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing stops a pending delivery from reaching menuView after the fragment pauses.
        if (this.subscription != null) {
            this.subscription!!.unsubscribe()
        }
        this.subscription = null
    }

    companion object {
        /**
         * The activity is told the item's id and title first. The item is then selected in the
         * manager's first state. The subscription is not kept, and errors end silently.
         */
        fun openSavedSection(fragment: SectionsMenuFragment, item: MenuItem) {
            (fragment.activity as? SectionsActivity)?.onMenuItemSelected(item.id, item.title.toString())
            val manager = fragment.getSectionsMenuManager()
            ScalarSynchronousObservable.create(manager)
                .filter { DispatchFunction(23).invoke(it) as Boolean }
                .flatMap { sectionsMenuManager -> sectionsMenuManager.getObservable() }
                .first()
                .map { state -> state.selectItem(item) }
                .lift(OperatorOnErrorResumeNextViaFunction.withOther(EmptyObservableHolder.instance()))
                .subscribe()
        }

        // Depth-first search of the section tree for the section the menu item points to
        private fun findSection(item: MenuItem, sections: List<Section>?): Section? {
            var section: Section? = null

            if (sections != null) {
                for (curSection in sections) {
                    // && binds tighter than ||, so a section matches when it is an
                    // enewspaper-subtype section whose sectionId equals the item id, or when any
                    // section's sectionPath equals it. For example, an item id "/news" matches a
                    // child whose sectionPath is "/news" even if its parent does not match.
                    if (curSection.subType.equals("enewspaper", ignoreCase = true) &&
                        curSection.sectionId == item.id ||
                        curSection.sectionPath == item.id
                    ) {
                        section = curSection
                    } else {
                        // Children are searched before the next sibling, so the first match in
                        // that order wins. A null list of children returns null.
                        section = findSection(item, curSection.sections)
                    }
                    if (section != null) {
                        break
                    }
                }
            }
            return section
        }
    }
}
