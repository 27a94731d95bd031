/*
 * Shows a pager of articles on top of ArticlesActivity and adds analytics, paywall checks and
 * live-blog polling settings. Selecting a page posts a message to PaywallTimeoutHandler. On its
 * looper, that handler checks the paywall limit for the article and, unless the activity was
 * opened from a notification, starts BlockingActivity with request code 1000. Any result from that
 * screen other than OK finishes this activity. trackArticleEvent is the common analytics path:
 * show and swipe events log a Firebase screen view, a Marfeel page and Velsarix topic tags, and
 * close events stop Compass tracking. eventTriggered is kept in saved state, so the first-shown
 * tracking is not repeated after recreation.
 */
package com.dorbeza.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.ViewModelProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorbeza.LatApp
import com.dorbeza.analytics.VelsarixAnalyticsTracker
import com.dorbeza.settings.ConsentHelper
import com.dorbeza.util.EdgeToEdgeUtil
import com.main.paywall.PaywallHelper
import com.main.paywall.database.DataHelper
import com.main.paywall.database.model.User
import com.main.paywall.model.ArticleMeta
import com.main.paywall.ui.BlockingActivity
import com.main.paywall.util.Common
import com.marfeel.compass.tracker.CompassTracking
import com.mng.utils.SectionMetadataStore
import com.velsarix.android.PushSDK
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.IMainApp
import com.selrator.ads.articles.WlAdInjector
import com.selrator.articles.ArticlesActivity
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.ixtania.android_google_analytics.GAAnalytics
import com.ixtania.android_google_analytics.MarfeelAnalytics
import com.evrerel.flagship.features.articles.liveblog.viewModel.LiveBlogViewModel
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.tracking.ArticleTracker
import com.evrerel.flagship.json.Author
import com.evrerel.flagship.json.TrackingInfo

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Objects

open class LatArticlesActivity : ArticlesActivity() {

    /**
     * Created in onCreate from a ViewModelProvider scoped to this activity, then given the polling
     * settings from the app config.
     */
    lateinit var liveBlogViewModel: LiveBlogViewModel
    /**
     * Created lazily on the first page selection and reused for every later selection.
     */
    var paywallTimeoutHandler: PaywallTimeoutHandler? = null
    /**
     * Set in onCreate; trackArticleEvent reads its Firebase and Marfeel helpers.
     */
    lateinit var analyticsUtils: AnalyticsUtils
    /**
     * Stays true until the first onArticleShown, which clears it so the first-shown events are
     * sent only once.
     */
    var eventTriggered = true
    /**
     * False until the first page selection, so the initial selection is not reported as a swipe.
     */
    var pageViewed = false

    /**
     * "articleSave" matches no branch in trackArticleEvent, so only the consent lookup and the
     * debug log run.
     */
    override fun onArticleSave(articleModel: ArticleModel?) {
        trackArticleEvent(articleModel, "articleSave")
    }

    /**
     * articleModel must be non-null, because the !! throws otherwise. Nothing is tracked when the
     * article has no tracking info. Only "articleShown", "articleSwipe" and "articleClosed"
     * trigger analytics; other names such as "articleShare" or "contentClickLocation" reach only
     * the consent log.
     */
    fun trackArticleEvent(articleModel: ArticleModel?, eventName: String) {
        val nativeContent = articleModel!!.nativeContent
        getSharedPreferences("EntitlerPrefs", Context.MODE_PRIVATE)
        val articleTrackingInfo = nativeContent.trackingInfo
        if (articleTrackingInfo != null) {
            val terms = articleTrackingInfo.terms
            var terms_joined = ""
            terms?.let {
                for (str in it) {
                    terms_joined = "$terms_joined$str, "
                }
            }

            // get author names.
            val authors: Array<Author>? = nativeContent.authors
            // Each author's text is followed by ", ", so authors A and B give the byline "A, B, ".
            val authorStr = StringBuilder()
            if (authors != null && authors.size > 0) {
                for (author in authors) {
                    authorStr.append("$author, ")
                }
            }

            val user: User? = DataHelper.getLoggedInUser()

            // Get UUID
            val uniqueUUID: String? =
                    Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

            // Get Consent
            val consentHelper = ConsentHelper
            // The consent flag is read for every event and written to the debug log at the end.
            val consentValue = consentHelper.getInstance(this@LatArticlesActivity).getValue()
            if (user != null && user.uuid != null && consentValue) {
                val entityId = user.uuid
            }

            when (eventName) {
                "articleShown", "articleSwipe" -> {
                    val title = articleModel.title
                    val url = nativeContent.contentUrl
                    val slug = nativeContent.slug
                    val byline = authorStr.toString()
                    val dateline = nativeContent.dateline.toString()
                    val bundle = Bundle()
                    bundle.putString("screen_name", "ArticleView")
                    bundle.putString("Content_Title", title)
                    bundle.putString("URL", url)
                    bundle.putString("Slug", slug)
                    bundle.putString("Hostname", GAAnalytics.hostname)
                    bundle.putString("Byline", byline)
                    bundle.putString("Dateline", dateline)
                    val firebaseAnalytics: FirebaseAnalytics = analyticsUtils.firebaseAnalytics
                    // The Auth0 id is added to the bundle before logEvent, so it is sent with the
                    // screen view.
                    AnalyticsUtils.addAuth0Id(bundle)
                    firebaseAnalytics.logEvent("screen_view", bundle)
                    val marfeelAnalytics: MarfeelAnalytics = analyticsUtils.marfeelAnalytics
                    marfeelAnalytics.trackScreen("ArticleView")
                    try {
                        val compassTracker: CompassTracking? = marfeelAnalytics.compassTracker
                        // A null contentUrl makes url!! throw here. The catch logs it, and tag
                        // collection below still runs.
                        compassTracker?.trackNewPage(url!!)
                    } catch (e: Exception) {
                        Log.e("trackNewPageException", e.stackTraceToString())
                    }

                    if (nativeContent != null) {
                        val topicTags = LinkedHashSet<Any?>()
                        val transformedArticle = nativeContent
                        val trackingInfo: TrackingInfo? = transformedArticle.trackingInfo
                        // A missing URL becomes "", which later blocks the tag upload.
                        val articleUrl: String = transformedArticle.contentUrl ?: ""

                        // add section keyword tags
                        val sectionTerms = SectionMetadataStore.keywordsByUrl.getOrDefault(articleUrl, Collections.emptyList())
                        if (!sectionTerms.isEmpty()) {
                            for (term in sectionTerms) {
                                if (term.isNotEmpty()) topicTags.add(VelsarixAnalyticsTracker.createTag(term, false))
                            }
                        } else {
                            topicTags.add(VelsarixAnalyticsTracker.createTag("No terms found", false))
                        }

                        // add topic feed tags
                        if (trackingInfo != null) {
                            val secondaryTopics = trackingInfo.secondaryTopics
                            if (secondaryTopics != null) {
                                // secondaryTopics is split on ";", so "a;b" gives two topic-feed
                                // tags. The primary topic follows as a non-topic tag, and the
                                // LinkedHashSet keeps insertion order while dropping equal tags.
                                for (tag in secondaryTopics.split(";").toTypedArray()) {
                                    topicTags.add(VelsarixAnalyticsTracker.createTag(tag, true))
                                }
                            }
                            val primaryTopic = trackingInfo.primaryTopic
                            if (primaryTopic != null) {
                                topicTags.add(VelsarixAnalyticsTracker.createTag(primaryTopic, false))
                            }
                        }

                        // Adding topic tags to the article only if we get some tags
                        if (!articleUrl.isEmpty() && !topicTags.isEmpty()) {
                            PushSDK.articleTags.setTags(articleUrl, topicTags.toList())
                        }
                    }
                }
                "articleClosed" -> {
                    val marfeelAnalytics: MarfeelAnalytics = analyticsUtils.marfeelAnalytics
                    try {
                        // The shared CompassTracking instance is stopped only when the Marfeel
                        // helper holds a tracker. Failures are logged, not rethrown.
                        if (marfeelAnalytics.compassTracker != null) {
                            CompassTracking.getInstance().stopTracking()
                        }
                    } catch (e: Exception) {
                        Log.e("stopTrackingException", e.stackTraceToString())
                    }
                }
            }

            Log.d("TrackArticleView", "CONSENT -> trackArticleView consent = $consentValue")
        }
    }

    override fun createAdInjector(): WlAdInjector {
        // The phone flag comes from resources, the ad config comes from the app's config manager,
        // and the section ad key comes from the intent extra, which may be null.
        return WlAdInjector(applicationContext,
                applicationContext.resources.getBoolean(R.bool.is_phone),
                (application as IMainApp).configManager.adConfig, intent.getStringExtra("ArticlesActivity.sectionsAdKey"))
    }

    override fun createArticleTracker(): ArticleTracker {
        return object : ArticleTracker {
            private val activity: LatArticlesActivity = this@LatArticlesActivity

            override fun onArticleClosed(articleModel: ArticleModel) {
                activity.trackArticleEvent(articleModel, "articleClosed")
            }

            override fun onArticleShown(articleModel: ArticleModel) {
                // Only the first shown article triggers these two events, sent in this order.
                // Later shown articles rely on the swipe event from onArticlePageSelected.
                if (activity.eventTriggered) {
                    activity.eventTriggered = false
                    activity.trackArticleEvent(articleModel, "articleShown")
                    activity.trackArticleEvent(articleModel, "contentClickLocation")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 matches the BlockingActivity launch in PaywallTimeoutHandler. A
        // cancelled or failed result closes the article.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Restoring the flag keeps a recreated activity from re-sending the first-shown
            // events.
            eventTriggered = savedInstanceState.getBoolean("triggerEventValue")
        }

        // The intent must carry extras, or the !! throws. The value is stored in the companion, so
        // it is shared by all instances and is read by the paywall handler.
        fromNotification = intent.extras!!.getBoolean("ArticlesActivity.isNotification", false)
        analyticsUtils = AnalyticsUtils(applicationContext)

        liveBlogViewModel = ViewModelProvider(this@LatArticlesActivity).get(LiveBlogViewModel::class.java)
        val appConfig = (applicationContext as LatApp).appConfigProvider.appConfig
        val pollingEnabled = appConfig.enableLiveBlogPolling
        // The config only overrides the view model's polling flag when it is non-null.
        if (null != pollingEnabled) {
            liveBlogViewModel.pollingEnabled = (pollingEnabled)
        }
        val pollingIntervalSeconds = appConfig.liveBlogPollingInterval
        // The interval is in seconds and converted to milliseconds, so 30 becomes 30000. A
        // negative value keeps the view model's default.
        if (pollingIntervalSeconds > -1) {
            liveBlogViewModel.pollingInterval = pollingIntervalSeconds * 1000L
        }
        EdgeToEdgeUtil().enable(this@LatArticlesActivity)
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending check stops the paywall from launching while the activity is
        // paused.
        paywallTimeoutHandler?.removeMessages(1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("triggerEventValue", eventTriggered)
    }

    override fun openGalleryItem(galleryUrl: String?, itemUrl: String?, itemText: String?) {
        var galleryIntent: Intent
        // With a gallery URL, the whole gallery opens. Without one, a single item opens in mode 2
        // with its URL and caption.
        if (galleryUrl != null) {
            galleryIntent = LatGalleryActivity.createIntent(this, galleryUrl, itemUrl)
        } else {
            galleryIntent = Intent(this, LatGalleryActivity::class.java)
            galleryIntent.putExtra("EXTRA_URL", itemUrl)
            galleryIntent.putExtra("EXTRA_CAPTION", itemText)
            galleryIntent.putExtra("EXTRA_MODE", 2)
        }
        startActivity(galleryIntent)
    }

    override fun onArticleShare(articleModel: ArticleModel?, digest: CharSequence?) {
        super.onArticleShare(articleModel, digest)
        trackArticleEvent(articleModel, "articleShare")
    }

    override fun openGalleryAfterReset(galleryUrl: String?, itemUrl: String?) {
        // Galleries are reset before the new gallery activity starts.
        resetGalleries()
        startActivity(LatGalleryActivity.createIntent(this, galleryUrl, itemUrl))
    }

    override fun onArticlePageSelected(position: Int, articleModel: ArticleModel?) {
        super.onArticlePageSelected(position, articleModel)
        // The first selection only sets pageViewed, and every later selection is reported as
        // "articleSwipe".
        if (pageViewed) {
            trackArticleEvent(articleModel, "articleSwipe")
        }
        pageViewed = true
        var handler = paywallTimeoutHandler
        if (null == handler) {
            handler = PaywallTimeoutHandler()
            // The handler holds the activity only through a WeakReference, so a queued message
            // does not keep the activity alive.
            handler.activityRef = WeakReference(this)
            paywallTimeoutHandler = handler
        }
        // An earlier pending check is dropped, so only the most recently selected page is checked.
        handler.removeMessages(1)
        val message = handler.obtainMessage()
        val oArg = ArticleModelWrapper()
        oArg.model = articleModel
        message.obj = oArg
        message.what = 1
        // A zero delay still queues the check, so it runs after this method and the current looper
        // task finish.
        handler.sendMessageDelayed(message, 0)
        if (articleModel !== null && articleModel.title !== null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val title = articleModel.title
            // The title is recorded as a Crashlytics custom key, so crash reports show the last
            // selected article.
            crashlytics.setCustomKey("article", title)
        }
    }

    override fun launchGallery(galleryUrl: String?, itemCaption: String?) {
        val galleryIntent = Intent(this, LatGalleryActivity::class.java)
        galleryIntent.putExtra("EXTRA_URL", galleryUrl)
        galleryIntent.putExtra("EXTRA_CAPTION", itemCaption)
        galleryIntent.putExtra("EXTRA_MODE", 2)
        startActivity(galleryIntent)
    }

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, which
     * here is the one calling onArticlePageSelected.
     */
    open class PaywallTimeoutHandler : Handler() {
        var activityRef: WeakReference<*>? = null

        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val oArg = msg.obj as ArticleModelWrapper
                val act = activityRef!!.get() as LatArticlesActivity?
                val articleModel = oArg.model!!
                val nativeContent = articleModel.nativeContent
                val trackingInfo = nativeContent.trackingInfo
                if (trackingInfo != null) {
                    val tags = trackingInfo.terms
                    if (tags != null) {
                        for (tag in tags) {
                        }
                    }
                }
                // The paywall limit is checked against the article's URL and access type.
                val paywallMaxReached = PaywallHelper.getInstance().isAtLimit(ArticleMeta(nativeContent.contentUrl, articleModel.accessType))

                if (!fromNotification && paywallMaxReached) {
                    // "paidOnly" articles get the subscriber-only block, and all others get the
                    // limit-reached block.
                    val blockingViewType: Common.BlockingViewType = if ("paidOnly" == articleModel.accessType) {
                        Common.BlockingViewType.SubscriberOnly
                    } else {
                        Common.BlockingViewType.LimitReached
                    }
                    // Request code 1000 ties this launch to onActivityResult, which finishes the
                    // article unless the result is OK.
                    act!!.startActivityForResult(BlockingActivity.getLauncherIntent(act, blockingViewType).putExtra("paywall_max", "no_access"),
                            1000)
                    val authors = nativeContent.authors
                    if (authors != null && authors.size > 0) {
                        for (au in authors) {
                            Objects.toString(au)
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries the selected ArticleModel in Message.obj from onArticlePageSelected to the handler.
     */
    inner class ArticleModelWrapper {
        var model: ArticleModel? = null
    }

    companion object {
        /**
         * This is a static field shared by every instance. It is set in onCreate and read when the
         * paywall check runs.
         */
        @JvmField
        var fromNotification = false
    }
}
