/*
 * Runs the main news screen: it sets up consent-aware analytics, the ad provider, the trending
 * view models and the Your News topic flow around the navigation tabs that BaseMainActivity
 * provides. onCreate builds the helpers, view models, views and observers that later callbacks
 * reach through non-null assertions, so those callbacks depend on it having run first.
 * handleIntentExtras runs on the launch intent and on each new intent; handleAppLink runs on each
 * new intent and again on every resume. currentSelectedTabId holds the active navigation tab, and
 * it decides whether resuming, picking a tab or returning from the topics screen calls
 * refreshTopics.
 */
package com.dorbeza.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.ads.AditudeCallback

import com.comscore.Analytics
import com.config.AppConfig
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.sessions.SharedCallback
import com.dorbeza.settings.ConsentHelper
import com.dorbeza.settings.PrefUtils
import com.dorbeza.util.EdgeToEdgeUtil
import com.dorbeza.whatsnew.WhatsNewHelper
import com.main.paywall.PaywallHelper
import com.main.paywall.database.DataHelper
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.BaseMainActivity
import com.selrator.IMainApp
import com.selrator.NavigationPanelView
import com.selrator.articles.ArticlesActivity
import com.selrator.config.Section
import com.selrator.yournews.NoTopicsFragment
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.ixtania.android_google_analytics.ElriFenUtils
import com.ixtania.android_google_analytics.MarfeelAnalytics
import com.galvobex.AditudeWrapper
import com.galvobex.enums.TudeInitializationStatus
import com.utils.MainControllerUtils
import com.vwo.VwoFmeHelper
import com.evrerel.adsinf.ads.PrebidService
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider
import com.evrerel.android.commons.util.Utils
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.sections.SectionsFragment
import com.evrerel.flagship.features.sections.TrendingBarViewModel
import com.evrerel.flagship.features.sections.model.LinkType
import com.evrerel.flagship.features.sections.model.PageBuilderAPIResponse
import com.evrerel.flagship.features.sections.model.SectionTrendingNews
import com.evrerel.flagship.features.sections.model.TrendingItems
import com.evrerel.flagship.features.sections.tracking.SectionsScrollOnTrackEventListener
import com.evrerel.flagship.features.viewModel.TrendingNewsViewModel

open class MainActivity: BaseMainActivity(), NoTopicsFragment.OnFragmentInteractionListener{

    /**
     * Built again on every onResume, so onPause always reaches the helper from the latest resume.
     */
    private var whatsNewHelper: WhatsNewHelper? = null
    /**
     * Set true in onPause and read by sectionsScrollListener.
     */
    private var isPaused = false
    /**
     * Index of the TabLayout tab from onTabSelected. It is separate from currentSelectedTabId,
     * which is a navigation panel tab id compared against TAB_YOUR_NEWS.
     */
    private var selectedTabPosition = 0
    private var currentSelectedTabId = 0

    /**
     * true opens onboarding with the same from_no_topics_screen flag that handleIntentExtras reads
     * to select Your News. false opens the topic picker under request code 1, which
     * onActivityResult matches.
     */
    override fun onContinueRequested(isForTopics: Boolean) {
        if (isForTopics) {
            val intent = Intent(this, YourNewsOnBoardingActivity::class.java)
            intent.putExtra("from_no_topics_screen", true)
            startActivity(intent)
        } else {
            val intent = Intent(this, YourNewsTopicsActivity::class.java)
            // Extras are copied only when present, because the non-null assertion would throw on
            // an intent that has none.
            if (this.intent.extras != null) {
                intent.putExtras(this.intent.extras!!)
            }
            startActivityForResult(intent, 1)
        }
    }

    /**
     * This and the fields below are assigned in onCreate; the trending methods assert them
     * non-null.
     */
    private var trendingNewsViewModel: TrendingNewsViewModel? = null
    private var trendingBarViewModel: TrendingBarViewModel? = null
    /**
     * Picked in onCreate from one of two colour resources, based on the activity title.
     */
    private var accentColor = 0
    private var contentFrame: FrameLayout? = null
    private var trendingBarContainer: ConstraintLayout? = null

    private var analyticsUtils: AnalyticsUtils? = null
    private var elriFenUtils: ElriFenUtils? = null

    private var consentHelper: ConsentHelper? = null

    private var appConfig: AppConfig? = null

    /**
     * The non-null assertion throws if the system passes a null intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentExtras(intent!!)
        handleAppLink(intent)
    }

    override fun onResume() {
        super.onResume()
        Analytics.notifyEnterForeground()
        // A fresh helper is built on each resume and given the default shared preferences before
        // it is asked anything.
        whatsNewHelper = WhatsNewHelper().apply {
            activity = this@MainActivity
            preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        }

        whatsNewHelper?.let {
            var shouldNotShow = false
            // A NullPointerException from shouldShow leaves shouldNotShow false, so the helper is
            // shown anyway; any other exception propagates.
            try {
                shouldNotShow = !it.shouldShow()
            } catch (e: NullPointerException) {
            }
            if (!shouldNotShow) {
                it.show()
            }
        }

        handleAppLink(intent)

        // Only the Your News tab reloads its topics on resume; other tabs keep their content.
        if (currentSelectedTabId == TAB_YOUR_NEWS) {
            refreshTopics()
        }

        val loggedInUser = DataHelper.getLoggedInUser()
        val properties = HashMap<String, String?>()
        // also runs even when the value is null, so a logged-in user with no uuid still adds the
        // uuid key with a null value. The map allows null values.
        if (isUserLoggedIn()) {
            loggedInUser?.userId.also {
                properties.put(elriFenUtils!!.userIdKey(), it)
            }
            loggedInUser?.uuid.also {
                properties.put(elriFenUtils!!.uuidKey(), it)
            }
        }
        // The page view is tracked on every resume; a logged-out user sends an empty property map.
        analyticsUtils?.trackElriFenPageView("MainActivity", this, properties)

    }

    override fun onSectionChanged(headerText: String, sectionPath: String) {
        super.onSectionChanged(headerText, sectionPath)
        // The section path and header go to the app's section tracker, with an empty string as the
        // last argument.
        this.mainApp.sectionTracker().trackSection(this, sectionPath, headerText, "")
    }

    override fun onPause() {
        super.onPause()
        Analytics.notifyExitForeground()
        isPaused = true

        whatsNewHelper?.onPause()
    }

    private val sectionsScrollListener = object : SectionsScrollOnTrackEventListener {
        override fun onSectionScrolled(sectionPath: String) {
            if (isPaused) {
                val appConfig: AppConfig? = (applicationContext as IMainApp).configManager.appConfig as AppConfig?
                val adUnitId: String? = appConfig?.ads?.adUnitId ?: ""
                val adSection = if (adUnitId == null || TextUtils.isEmpty(sectionPath)) "" else sectionPath
                Handler().postDelayed({ }, 1000)

            }
        }
    }

    override fun hasTrendingBar(): Boolean {
        return true
    }

    /**
     * Hands the base class the listener defined above for section scroll events.
     */
    override fun scrollTrackListener(): SectionsScrollOnTrackEventListener? {
        return sectionsScrollListener
    }

    override fun onNavigationTabSelected(tab: NavigationPanelView.Tab) {
        super.onNavigationTabSelected(tab)
        // The id is stored before the Your News check so that onResume and onActivityResult see
        // the same tab.
        currentSelectedTabId = tab.id
        if (currentSelectedTabId == TAB_YOUR_NEWS) {
            refreshTopics(false)
        }
    }

    override fun onSectionStoriesLoaded(
        headerTextResourceId: Int,
        sectionPath: String,
        sectionStories: ArrayList<SectionStory>
    ) {
        val tabId = navigationPanel?.activeTabId

        super.onSectionStoriesLoaded(headerTextResourceId, sectionPath, sectionStories)
    }

    override fun onCustomSectionSelected(section: Section) {
        // Only this one custom section path opens the restaurants screen, titled by the
        // upper-cased resource string; this override does nothing for any other custom section.
        if (section.sectionPath == getString(R.string.native_custom_sections_scheme) + "Jordan-reed") {
            startActivity(
                Intent(this, RestaurantsActivity::class.java)
                    .putExtra("title_param", getString(R.string.mc_title_jg_feature).uppercase())
            )
        }
    }


    override fun openStory(
        primaryText: String,
        primaryTextColor: LinkType,
        storyId: String?,
        synopsisText: LinkType,
        pageBuilderAPIResponse: PageBuilderAPIResponse?,
        layoutJSON: String?,
        fingerPrint: String?,
        videoId: String?,
        primaryVideo: Boolean
    ) {
        val tabId = navigationPanel?.activeTabId

        super.openStory(
            primaryText,
            primaryTextColor,
            storyId,
            synopsisText,
            pageBuilderAPIResponse,
            layoutJSON,
            fingerPrint,
            videoId,
            primaryVideo
        )
    }


    override fun onArticleLoaded(articlePage: ArticleModel) {

        var authorImages = ""

        val mArticle = articlePage.nativeContent
        if (mArticle.byline() != null) {

            if (mArticle.byline().authors() != null) {
            }

            mArticle.byline().authorImages()?.also { list ->
                list.forEach { imageUrl ->
                    authorImages += imageUrl + ", "
                }
            }
        }

    }

    /**
     * Maps the tapped tab's text to its index among the fragment's navigable sections. For
     * example, text matching the second name gives index 1, and text found nowhere gives -1 and
     * selects nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position

        // contentFrame is set in onCreate; the assertion throws if a tab is selected before that.
        val currentFragment = supportFragmentManager.findFragmentById(contentFrame!!.id)
        if (currentFragment is SectionsFragment) {
            val sectionsFragment = currentFragment
            val navigableSections = sectionsFragment.sectionsModel().navigableSections()
            // toBlocking().single() blocks the calling thread until the observable emits; it
            // throws unless exactly one value arrives.
            val navigableSectionsValues = navigableSections.toBlocking().single()

            val sectionIndex = if (navigableSectionsValues != null) {
                // The names are also stored in a shared companion field of TrendingNewsViewModel,
                // where every instance can read them.
                TrendingNewsViewModel.sectionNames = navigableSectionsValues.toMutableList()
                ArrayList(navigableSectionsValues).indexOf(tab.text)
            } else {
                -1
            }
            if (sectionIndex >= 0) {
                // The trending bar is keyed by tab position, while the fragment is keyed by the
                // matched section index; the two match only when tabs and sections line up one to
                // one.
                selectTrendingSection(tab.position)
                sectionsFragment.selectSection(sectionIndex)
            }
        }
    }

    // Shows the cached trending items of the section at this tab position, or loads them.
    fun selectTrendingSection(position: Int) {
        // Searches the shared companion list; if several entries share a position, the first one
        // wins.
        val sectionNews: SectionTrendingNews? =
            TrendingNewsViewModel.sectionTrendingNews.firstOrNull { it.sectionPosition == position }
        val items: TrendingItems? = sectionNews?.trendingItems
        if (items != null) {
            trendingNewsViewModel!!.setTrendingItems(items)
            return
        }
        // On a cache miss the items are fetched, and the callback pushes them to the news view
        // model. They are not added to the cached list here.
        trendingBarViewModel!!.fetchTrendingItems({ trendingNewsViewModel?.setTrendingItems(it) }, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val appName: String = title.toString()

        // The consent helper comes first because the tracking set-up below reads its consent
        // state.
        consentHelper = ConsentHelper(this)
        consentHelper!!.setListener(this)

        analyticsUtils = AnalyticsUtils(this)

        MainControllerUtils.initialize(applicationContext)

        elriFenUtils = ElriFenUtils()

        // Every failure in the tracking set-up is logged and swallowed, so the rest of onCreate
        // still runs, but the tracking steps after the failing one are skipped.
        try {

            val allowPerformanceConsent = consentHelper!!.hasConsent()

            val marfeel = analyticsUtils!!.marfeelAnalytics

            val context = analyticsUtils!!.context
            marfeel.initializeMarfeelTracking(context)
            val marfeelTracker = analyticsUtils!!.marfeelAnalytics
            marfeelTracker.setConsent(allowPerformanceConsent)
            val android_id = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // With consent, a logged-in user is tracked by account id (skipped if it is null);
            // without consent, by "anonymous_" plus the device ANDROID_ID. No site user id is set
            // for logged-out users.
            if (isUserLoggedIn()) {
                val userId = DataHelper.getLoggedInUser().userId
                if (allowPerformanceConsent) {
                    if (userId != null) analyticsUtils!!.setSiteUserId(userId)
                } else {
                    analyticsUtils!!.setSiteUserId("anonymous_$android_id")
                }
            }
            // Premium takes precedence over signed in, which takes precedence over anonymous.
            if (PaywallHelper.getInstance().isPremiumUser) {
                analyticsUtils!!.setUserType(MarfeelAnalytics.UserTypeEnum.PAID)
            } else if (isUserLoggedIn()) {
                analyticsUtils!!.setUserType(MarfeelAnalytics.UserTypeEnum.SIGNEDIN)
            } else {
                analyticsUtils!!.setUserType(MarfeelAnalytics.UserTypeEnum.ANONYMOUS)
            }
            analyticsUtils!!.setUserAuthStateProperty()
        } catch (e: Exception) {
            Log.e("MainActivity", "initMarfeelTrackingException", e)
        }
        val app = application as IMainApp
        // The cast allows null; the games block below catches the exception its assertions would
        // then throw.
        appConfig = app.configManager.appConfig as AppConfig?

        // Initialize view models
        trendingNewsViewModel = ViewModelProvider(this).get(
            TrendingNewsViewModel::class.java
        )
        trendingBarViewModel = ViewModelProvider(this).get(
            TrendingBarViewModel::class.java
        )

        // Initialize view variables
        accentColor = getColor(if(appName == "Lakeside Herald") R.color.App_Primary else R.color.bottom_nav_selected_text_color)

        val appBar: AppBarLayout = findViewById(R.id.appbar)

        trendingBarContainer = findViewById(R.id.trending_bar_container)
        contentFrame = findViewById(R.id.content)

        // Set observers
        trendingBarViewModel!!.barLiveData.observe(
            this,
            TrendingObserver(
                this,
                0
            )
        )

        handleIntentExtras(intent)

        getTopics()

        Utils.setScreenOrientation(this)

        // The provider is assigned before the initialization check, so the check below always sees
        // a provider.
        PrebidService.provider = AditudePrebidProvider()

        val context = this
        val packageName = context.applicationContext.packageName
        if (PrebidService.provider == null) {
            PrebidService.provider = AditudePrebidProvider()
        }
        // The status is shared in the provider's companion. It is set to INITIALIZING before
        // initialize is called, so another instance created before completion skips the set-up.
        if (PrebidService.provider != null && AditudePrebidProvider.initializationStatus !== TudeInitializationStatus.INITIALIZED) {
            val status = AditudePrebidProvider.initializationStatus
            if (status !== TudeInitializationStatus.INITIALIZING) {
                val configuredApiKey = "null"
                // A blank configured key becomes null and then an empty public key.
                val adsApiKey: String? = if (configuredApiKey.isBlank()) null else configuredApiKey
                val publicApiKey = adsApiKey ?: ""

                val aditude = AditudeWrapper.Companion
                aditude.setAppId(packageName)
                aditude.setPublicApiKey(publicApiKey)
                AditudePrebidProvider.initializationStatus = TudeInitializationStatus.INITIALIZING
                // Completion is reported through AditudeCallback; this method does not set the
                // status to INITIALIZED.
                aditude.initialize(context, onCompletion = AditudeCallback(2)::invoke)
            }
        }

        trendingNewsViewModel!!.newsLiveData.observe(
            this,
            TrendingObserver(
                this,
                2
            )
        )
        trendingNewsViewModel!!.trendingLiveData.observe(
            this,
            TrendingObserver(
                this,
                1
            )
        )

        // Set config params
        try {
            val gamesTrending = appConfig!!.gamesTrending
            val puzzmoGameUrl = appConfig!!.puzzmoGamesURL
            val games = appConfig!!.games
            trendingNewsViewModel!!.setGamesInfo(gamesTrending, puzzmoGameUrl, games)
        } catch (e: java.lang.Exception) {
            Log.e("MainActivity", "initGamesInformationException: ", e)
        }

        VwoFmeHelper.initialize(this)

        MainControllerUtils.setGAUserId()
        MainControllerUtils.setElriFenProfileProperties(this, null)

        // Launch data lives in its own private preferences file, separate from GlobalAppSettings.
        val sharedPref =  getSharedPreferences("AppLaunchPrefs", Context.MODE_PRIVATE)

        // Check for first launch
        val isFirstLaunch = sharedPref.getBoolean("isFirstLaunch", true)

        // Get the existing version code
        val savedVersionCode = sharedPref.getInt("appVersion", -1)

        // Get the current app version code
        val currentVersionCode = try {
            // Falls back to -1 when the package lookup fails, and that -1 is then stored as the
            // version.
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1 // Return -1 if package not found
        }
        // Save updated values
        sharedPref.edit().apply {
            putBoolean("isFirstLaunch", false)
            putInt("appVersion", currentVersionCode)
            apply()
        }

        Log.i("APP VERSION >>>>>>>> ","$currentVersionCode")

        // Final actions
        val edgeToEdgeUtil = EdgeToEdgeUtil()

        // Edge-to-edge is enabled after the views have been found.
        edgeToEdgeUtil.enable(this)

    }

    inner class JGListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                throw NullPointerException()
            }
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from request 1 count, and only when they carry topic_pref_change true while
        // Your News is active.
        if (requestCode == 1 && data != null && data.getBooleanExtra("topic_pref_change", false)
            && currentSelectedTabId == TAB_YOUR_NEWS) {
            // Your News follows the changed topics; onResume, which comes next, finds them shown.
            refreshTopics()
        }
    }

    /**
     * Both extras are checked on their own, so one intent can both refresh topics in post mode and
     * switch to Your News.
     */
    fun handleIntentExtras(intent: Intent) {
        if (intent.extras != null) {
            if (intent.getBooleanExtra("post_topic", false)) {
                refreshTopics(true)
            }
            val existsParam = intent.getBooleanExtra("from_no_topics_screen", false)
            if (existsParam) {
                selectTab(TAB_YOUR_NEWS)
            }
        }
    }

    // Opens the article of an app link, unless the link is the bare domain.
    fun handleAppLink(intent: Intent?) {
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                val urls = ArrayList<String>()
                val url = data.toString()
                if (url != "https://" + getString(R.string.applink_domain) + "/"
                    && url != "http://" + getString(R.string.applink_domain) + "/") {
                    urls.add(url)
                    val articleIntent = ArticlesActivity.createIntent(
                        this,
                        LatArticlesActivity::class.java,
                        LatGalleryActivity::class.java,
                        url,
                        urls,
                        " ",
                        null,
                        true
                    )
                    // CLEAR_TASK together with NEW_TASK clears the target task before the article
                    // screen starts.
                    articleIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(articleIntent)
                }
            }
        }
    }

    /**
     * Posts the selected topics first, then resolves both the current selection and the set stored
     * under selected_topics_init against the topics config; a missing stored set resolves from an
     * empty one.
     */
    fun refreshTopics(post: Boolean = false) {
        postTopic(PrefUtils.selectedTopics(this))

        val applicationLat = applicationContext as IMainApp
        val config = applicationLat.configManager
        val yourNewsTopicsConfig = config.yourNewsTopicsConfig
        val hash = "your-news-topics"
        val comingFromOnboarding = "onboarding"
        // The tag is "onboarding" in post mode and "your-news-topics" otherwise.
        val hashOnBoarding = if (post) comingFromOnboarding else hash
        val currentTopics = PrefUtils.resolveTopics(PrefUtils.selectedTopics(this), yourNewsTopicsConfig)
        val originalTopics = PrefUtils.resolveTopics(
            ArrayList(
                getSharedPreferences(
                    "GlobalAppSettings",
                    Context.MODE_PRIVATE
                ).getStringSet("selected_topics_init", HashSet()) as Set<String>
            ), yourNewsTopicsConfig
        )

        // In post mode, the current topics are walked 500 ms later on the main-thread handler.
        if (post) {
            val handler = Handler()
            handler.postDelayed({
                for (topic in currentTopics) {

                }
            }, 500)
        } else {
            // Set differences in both directions: current [A, B] against original [B, C] gives
            // newTopics [A], and originalTopics becomes [C] after the removal below.
            val newTopics = java.util.ArrayList(currentTopics)
            newTopics.removeAll(originalTopics)
            for (topic in newTopics) {

            }
            originalTopics.removeAll(currentTopics)
            for (topic in originalTopics) {

            }
        }

    }

    override fun onStart() {
        super.onStart()
        // The session callback is set on every start: analytics events carry the consented user id.
        AnalyticsUtils.auth0Session = SharedCallback(0)
    }
}
