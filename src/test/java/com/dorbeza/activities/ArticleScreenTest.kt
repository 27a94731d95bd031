/*
 * Robolectric tests that drive the article screen against local servers, which are started for
 * each test instance and stopped after each test. The screen covers analytics, metering, tables,
 * galleries, live blogs and ad slots. Each test opens LatArticlesActivity either directly, with an
 * intent that lists article URLs, or by tapping the home screen's first story. It then polls with
 * waitUntil until the current pager page's content list has filled, and only then asserts.
 * Analytics checks read the shared FirebaseAnalytics event list from the index saved when the
 * instance was built. The ad tests change the live app config before opening the screen, so those
 * changes must come first.
 */
package com.dorbeza.activities

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.config.AppConfig
import com.dorbeza.LatApp
import com.dorbeza.ads.BannerAdUtil
import com.dorbeza.ads.articles.LatAdBigBoxView
import com.dorbeza.analytics.VelsarixAnalyticsTracker.Tag
import com.dorbeza.appContext
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.evrerel.adsinf.AdDimension
import com.evrerel.adsinf.BannerAds
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider
import com.evrerel.flagship.features.articles.recycler.holders.CloseGalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.GalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TableViewHolder
import com.evrerel.text.WpTextAppearanceSpan
import com.galvobex.resetAditude
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.paywall.PaywallHelper
import com.main.paywall.ui.BlockingActivity
import com.marfeel.compass.tracker.CompassTracking
import com.selrator.ads.articles.AdViewInfoImpl
import com.selrator.articles.ArticlesActivity
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.velsarix.android.PushSDK
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    /**
     * JUnit builds a fresh instance for each test, so every test gets its own servers, which
     * stop() shuts down afterwards; setOnboarded runs before any activity in the test is built.
     */
    private val servers = startServers().also { setOnboarded() }
    /**
     * open() shows the first slug and hands the whole list to the pager; the metered test pages
     * through all six in this order.
     */
    private val slugs = listOf("2025/03/04/council-approves-budget", "2025/03/04/storm-closes-highway-1", "2025/03/03/central-high-wins-title",
        "2025/03/04/ferry-service-expands", "2025/03/02/giants-spring-training", "2025/03/01/new-bakery-oak-valley")

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * Every expected URL is built here with the trailing slash, so it has to match the form the
     * screen reports in analytics, tags and intent extras.
     */
    private fun url(slug: String) = "https://www.news.example/$slug/"

    /** The article screen as the home screen opens it, on the first of [slugs]. */
    private fun open(vararg slugs: String) = Robolectric.buildActivity(LatArticlesActivity::class.java, ArticlesActivity.createIntent(appContext(),
        LatArticlesActivity::class.java, LatGalleryActivity::class.java, url(slugs[0]), ArrayList(slugs.map(::url)), "News", "news", false)).setup()

    /** The home screen's first story, opened. */
    private fun openFromHome(): ActivityController<LatArticlesActivity> {
        // setup() takes the home screen through create, start and resume; its story list fills
        // asynchronously, hence the wait before the first child is clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stories = main.findViewById<RecyclerView>(R.id.section_stories)
        waitUntil { stories.childCount > 0 }
        stories.getChildAt(0).performClick()
        // The intent the click recorded is used unchanged, so the article screen gets exactly the
        // extras the home screen put in.
        return Robolectric.buildActivity(LatArticlesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /**
     * Looked up on each access, so it always returns the current activity's pager view.
     */
    private val Activity.pager get() = findViewById<ViewPager2>(R.id.article_pager)

    /** The content list of the page on screen, once its article has arrived. */
    private fun Activity.content(): RecyclerView {
        // The result is kept outside the lambda because waitUntil only reports through the
        // lambda's Boolean result.
        var list: RecyclerView? = null
        waitUntil {
            // ViewPager2's first child is its internal RecyclerView; the page for currentItem is
            // looked up by adapter position, and it is null until that page is bound.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
            // Each page's itemView is itself a RecyclerView of article rows; more than two
            // laid-out rows is taken as the article having arrived.
            list = (page?.itemView as? RecyclerView)?.takeIf { it.childCount > 2 }
            list != null
        }
        // The last check that passed set list to a non-null value.
        return list!!
    }

    /**
     * Only children that are currently attached, meaning rows laid out on screen, not every
     * adapter item.
     */
    private fun RecyclerView.views() = (0 until childCount).map { getChildAt(it) }

    /**
     * The reified type parameter lets filterIsInstance keep only holders of the requested class
     * among the visible rows.
     */
    private inline fun <reified T> RecyclerView.holders() = views().map { getChildViewHolder(it) }.filterIsInstance<T>()

    /**
     * The analytics instance keeps one event list, which this test reads for the events it checks.
     */
    private val events = FirebaseAnalytics.getInstance(appContext()).events
    /**
     * Snapshot of the list's length when this test instance is created; screenViews skips
     * everything before it.
     */
    private val before = events.size

    /**
     * Only screen_view events whose Content_Title equals the title count; the !! assumes each such
     * event carries a parameter bundle.
     */
    private fun screenViews(title: String) = events.drop(before)
        .filter { it.first == "screen_view" && it.second!!.getString("Content_Title") == title }.map { it.second!! }

    @Test
    fun pagerTracksShownSwipedAndClosedArticlesAndTagsThemWithTheSectionsKeywords() {
        val controller = openFromHome()
        val article = controller.get()
        article.content()
        // single() also asserts that the first article was logged exactly once when it was shown.
        val shown = screenViews("Lakeview council approves \$140 million budget").single()
        // The byline is expected with a trailing comma and space, exactly as the event carries it.
        assertEquals(listOf("ArticleView", url("2025/03/04/council-approves-budget"), "council-approves-budget", "www.news.example", "Sam Carter, ", "2025-03-04"),
            listOf("screen_name", "URL", "Slug", "Hostname", "Byline", "Dateline").map { shown.getString(it) })
        // The last two Compass entries are the page name followed by the article URL.
        val compass = CompassTracking.getInstance().tracked
        assertEquals(listOf("ArticleView", url("2025/03/04/council-approves-budget")), compass.takeLast(2))
        // The keywords are stored per article URL, each tag with the flag false.
        assertEquals(listOf(Tag("Budget", false), Tag("Lakeview", false), Tag("Local News", false)),
            PushSDK.articleTags.tagsByUrl[url("2025/03/04/council-approves-budget")])

        // Moving to page 1 without animation must log the second article once and must not log the
        // first one again.
        article.pager.setCurrentItem(1, false)
        waitUntil { screenViews("Storm closes Highway 1 near Gull Beach").size == 1 }
        assertEquals(1, screenViews("Lakeview council approves \$140 million budget").size)
        article.finish()
        // After the screen is finished and taken through pause, stop and destroy, Compass's latest
        // entry is null.
        controller.pause().stop().destroy()
        assertNull(compass.last())
    }

    @Test
    fun meteredArticlesReachTheLimitAndABlockNotAnsweredOkClosesTheArticle() {
        // All six articles are loaded into the pager so that reading can go on until the meter
        // blocks.
        val article = open(*slugs.toTypedArray()).get()
        var read = 0
        // read counts the pages the test has moved past. For example, if the block appears while
        // the fourth article shows, the loop has advanced three times and read ends at 3.
        var block = shadowOf(article).nextStartedActivityForResult
        while (block == null) {
            article.content()
            ShadowLooper.idleMainLooper()
            // Idling first lets any pending block start run; only if none was started does the
            // pager advance to the next article.
            block = shadowOf(article).nextStartedActivityForResult ?: run { article.pager.setCurrentItem(++read, false); null }
        }
        assertTrue(read <= PaywallHelper.METER_LIMIT)
        // The block must be started for a result with request code 1000 and must target
        // BlockingActivity.
        assertEquals(1000, block.requestCode)
        assertEquals(BlockingActivity::class.java.name, block.intent.component!!.className)
        // An OK result leaves the article open, and a cancelled one finishes it, so the same block
        // intent is answered twice in that order.
        shadowOf(article).receiveResult(block.intent, Activity.RESULT_OK, null)
        assertFalse(article.isFinishing)
        shadowOf(article).receiveResult(block.intent, Activity.RESULT_CANCELED, null)
        assertTrue(article.isFinishing)
    }

    @Test
    fun tableShowsItsCellsWithTheHeaderRowStyledAndALinkToAnArticleOpensItInPlace() {
        val article = open("2025/03/02/giants-spring-training").get()
        // The table row is a single holder whose itemView is a grid RecyclerView; its cells are
        // read in child order.
        val grid = article.content().holders<TableViewHolder>().single().itemView as RecyclerView
        val cells = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.table_row_text) }
        // Nine cells, three columns by three rows, with the header row first.
        assertEquals(listOf("Player", "AB", "HR", "Marco Luciano", "4", "1", "Bryce Eldridge", "3", "1"), cells.map { it.text.toString() })
        val colors = grid.resources.run { listOf(getColor(R.color.table_header_background_color), getColor(R.color.table_background_color)) }
        // The first three cells must carry the header background colour and the remaining six the
        // body colour; each background is expected to be a ColorDrawable.
        assertEquals(List(3) { colors[0] } + List(6) { colors[1] }, cells.map { (it.background as android.graphics.drawable.ColorDrawable).color })
        assertTrue(cells.all { (it.text as Spanned).getSpans(0, it.length(), WpTextAppearanceSpan::class.java).size == 1 })
        (cells[6].text as Spanned).getSpans(0, cells[6].length(), URLSpan::class.java).single().onClick(cells[6])
        // Clicking the link in cells[6] should finish this screen and start a new article screen
        // whose url extra is the linked article.
        ShadowLooper.idleMainLooper()
        assertTrue(article.isFinishing)
        assertEquals(url("2025/03/03/central-high-wins-title"), shadowOf(article).nextStartedActivity.getStringExtra("ArticlesActivity.url"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h2000dp")
    fun galleryCaptionExpandsAndCollapsesAndTheGalleryOpensInPlaceAndOnItsScreen() {
        val article = open("2025/03/01/new-bakery-oak-valley").get()
        val list = article.content()
        val lead = list.holders<GalleryItemViewHolder>().single()
        val caption = lead.captionView
        // The caption starts collapsed to one line, ending in "...More" once the text has been
        // laid out.
        waitUntil { caption.text.endsWith("...More") }
        assertTrue(caption.text.startsWith("Owner Lena Park") && caption.maxLines == 1)
        // Each tap toggles the caption: expanded shows the full text ending in "Less" on several
        // lines, and a second tap collapses it again.
        caption.performClick()
        assertTrue(caption.text.endsWith("on opening day.Less") && caption.maxLines > 1)
        caption.performClick()
        assertTrue(caption.text.endsWith("...More") && caption.maxLines == 1)

        // The embedded open-gallery button must start LatGalleryActivity with the gallery page URL
        // as EXTRA_URL.
        lead.itemView.findViewById<View>(R.id.embedded_open_gallery_btn).performClick()
        val gallery = shadowOf(article).nextStartedActivity
        assertEquals(LatGalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("https://www.news.example/photos/new-bakery-oak-valley/", gallery.getStringExtra("EXTRA_URL"))

        // The show-all row is a TextView whose text includes the photo count, here 3.
        val showAll = list.holders<GalleryButtonViewHolder>().single().itemView as TextView
        assertEquals("See all 3 photos", showAll.text)
        showAll.performClick()
        // Expanding is finished once the close button is visible; all three photos are then laid
        // out inline.
        waitUntil { list.holders<CloseGalleryButtonViewHolder>().singleOrNull()?.closeGalleryButton?.visibility == View.VISIBLE }
        assertEquals(3, list.holders<GalleryItemViewHolder>().size)
        // Tapping the second photo (index 1) must open the gallery screen already scrolled to
        // position 1.
        list.holders<GalleryItemViewHolder>()[1].itemView.findViewById<View>(R.id.article_media_image).performClick()
        val screen = Robolectric.buildActivity(LatGalleryActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        val photos = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitUntil { photos.childCount > 0 }
        val layout = photos.layoutManager as LinearLayoutManager
        assertEquals(1, layout.findFirstVisibleItemPosition())
        // texts() on the photo's row yields the credit first and the caption second.
        assertEquals(listOf("Photo: Staff", "Morning buns cool on a rack."), texts(layout.findViewByPosition(1)!!))
        // The gallery JSON must have been requested from the first server.
        assertTrue(servers[0].requests.any { it.path == "/galleries/new-bakery-oak-valley.json" })
        // Closing collapses the inline gallery back to the lead photo and one show-all button.
        list.holders<CloseGalleryButtonViewHolder>().single().closeGalleryButton.performClick()
        waitUntil { list.holders<GalleryItemViewHolder>().size == 1 && list.holders<GalleryButtonViewHolder>().size == 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h2000dp")
    fun aPhotoOfAGalleryWithoutAPageOpensAloneWithItsImageAndCaption() {
        // This article's gallery has no gallery page, yet tapping its photo still opens the
        // gallery screen with that one photo.
        val article = open("2025/03/04/ferry-service-expands").get()
        article.content().holders<GalleryItemViewHolder>().single().itemView.findViewById<View>(R.id.article_media_image).performClick()
        val screen = Robolectric.buildActivity(LatGalleryActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        val photos = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the image loader hands images on in batches
            photos.getChildAt(0)?.findViewById<ImageView>(R.id.article_media_image)?.drawable != null
        }
        // The caption is the last text in the photo's row.
        assertEquals("The ferry leaves Riverton.", texts(photos.getChildAt(0)).last())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp")
    fun liveBlogPagesAtTopAndBottomAndAnEmptyBlogSaysSo() {
        // The first article has a three-page live blog, and the second is used afterwards for the
        // empty blog.
        val article = open("2025/03/04/storm-closes-highway-1", "2025/03/04/ferry-service-expands").get()
        val list = article.content()
        val blog = list.holders<LiveBlogEntryViewHolder>().single().itemView
        // On a 360 dp phone the four buttons and the page text each show whole, on one line.
        val row = listOf(R.id.paginationFirstBTN, R.id.paginationPrevBTN, R.id.paginationPagesTV, R.id.paginationNextBTN, R.id.paginationLastBTN)
            .map { blog.findViewById<TextView>(it) }
        // A label fits when its single line is no wider than the width left after the compound
        // paddings.
        assertTrue(row.all { it.lineCount == 1 && it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight })
        // The last button's right edge must stay inside the blog view's width.
        assertTrue(row.last().right <= blog.width)
        // Idling after each click applies the page change before state() reads it.
        fun click(id: Int) = blog.findViewById<Button>(id).performClick().also { ShadowLooper.idleMainLooper() }
        // state() joins the top and bottom page labels with the second text of the entry list;
        // across pages the first heading steps from Update 21 to 11 to 1.
        fun state() = listOf(blog.findViewById<TextView>(R.id.paginationPagesTV).text, blog.findViewById<TextView>(R.id.paginationPagesBottomTV).text,
            texts(blog.findViewById(R.id.liveBlogRV)).getOrNull(1)).joinToString()
        assertEquals("1 of 3, 1 of 3, Update 21", state())
        // On page 1 the first and previous buttons are disabled, checked once each in the top and
        // bottom rows.
        assertFalse(blog.findViewById<Button>(R.id.paginationFirstBTN).isEnabled || blog.findViewById<Button>(R.id.paginationPrevBottomBTN).isEnabled)
        // Scrolling 100 px past the blog's top leaves the bottom controls in use with the blog
        // partly scrolled off the top.
        list.scrollBy(0, blog.top - list.paddingTop + 100)
        click(R.id.paginationNextBottomBTN)
        assertEquals("2 of 3, 2 of 3, Update 11", state())
        // Paging from the bottom scrolls the list back so that the blog's top sits exactly at the
        // list's top padding.
        assertEquals(list.paddingTop, blog.top)
        click(R.id.paginationLastBottomBTN)
        assertEquals("3 of 3, 3 of 3, Update 1", state())
        // On the last page the next and last buttons are disabled.
        assertFalse(blog.findViewById<Button>(R.id.paginationNextBottomBTN).isEnabled || blog.findViewById<Button>(R.id.paginationLastBTN).isEnabled)
        click(R.id.paginationPrevBottomBTN)
        assertEquals("2 of 3, 2 of 3, Update 11", state())
        click(R.id.paginationFirstBTN)
        assertEquals("1 of 3, 1 of 3, Update 21", state())

        // The empty blog still shows "1 of 1" above and below its message; the space filter keeps
        // only texts made of several words.
        article.pager.setCurrentItem(1, false)
        val empty = article.content().holders<LiveBlogEntryViewHolder>().single().itemView
        assertEquals(listOf("1 of 1", "No updates yet. Check back soon.", "1 of 1"), texts(empty).filter { it.contains(" ") })
    }

    @Test
    fun liveBlogIsPolledAsTheConfigSays() {
        // This changes the live config object that the screens read, so the settings apply to
        // screens opened afterwards.
        val config = (appContext() as LatApp).appConfigProvider.appConfig
        // The count includes every request to the article's JSON, whether it is the first load or
        // a poll.
        fun fetches() = servers[0].requests.count { it.path.endsWith("/storm-closes-highway-1.json") }
        // With an interval of 30, the test expects one fetch after 29 s of looper time and a
        // second once the 30th second has passed.
        config.liveBlogPollingInterval = 30
        val polled = open("2025/03/04/storm-closes-highway-1")
        polled.get().content()
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(1, fetches())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitUntil { fetches() == 2 }
        // Destroying the first screen stops its polling before the second part of the test.
        polled.pause().stop().destroy()

        // With polling disabled, the new screen makes only its first load, making 3 fetches in
        // total even after 60 s of looper time and 300 ms of real time.
        config.enableLiveBlogPolling = false
        open("2025/03/04/storm-closes-highway-1").get().content()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        Thread.sleep(300)
        assertEquals(3, fetches())
    }

    @Test
    fun articleAdSlotShowsTheA9SlotsAdAndLeavesTheTeadsSlotToTeads() {
        // Both resets run before the screen opens, so the ad provider starts without an
        // initialization status.
        resetAditude()
        AditudePrebidProvider.initializationStatus = null
        // Article slots go by the article sizes alone, and a Teads filter on a key the slots lack
        // leaves them to the banner.
        val config = (appContext() as LatApp).configManager.appConfig as AppConfig
        // This must happen before openFromHome, because the slots read the config when they are
        // built.
        config.ads!!.sectionFrontsAdSizes = emptyList()
        config.teadsAds!!.targetingFilters = listOf(mapOf("section" to "news")) + config.teadsAds!!.targetingFilters
        val list = openFromHome().get().content()
        // The first ad box is expected to show an AdManagerAdView with the given unit id and a
        // visible label.
        val first = list.views().filterIsInstance<LatAdBigBoxView>().first()
        waitUntil { (first.findViewById<FrameLayout>(R.id.ad_container).getChildAt(0) as? AdManagerAdView)?.adUnitId == "/0/standin/top" }
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ad_label_view).visibility)
        // Shown again, the slot holds one labelled ad, not another beside the old one.
        first.showAd(AdViewInfoImpl(0, null, HashMap(), null))
        // After showAd is called a second time, the box must still have exactly one child.
        assertEquals(1, first.childCount)
        // Without the spinner, the slot still asks for and loads its ad.
        val unspun = FrameLayout(first.context)
        BannerAdUtil.sendBannerAdRequest(first.context, 300, 250, "top_banner", "/1/unit", null, null, unspun, true, 0, true, false)
        waitUntil { (unspun.getChildAt(0) as? AdManagerAdView)?.adUnitId == "/0/standin/top" }
        // Scrolling to the last adapter item brings a second ad box on screen.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The identity check (!==) waits for a different view, not the first box recycled.
        waitUntil { list.views().filterIsInstance<LatAdBigBoxView>().any { it !== first } }
        val second = list.views().filterIsInstance<LatAdBigBoxView>().last()
        // The Teads slot is left alone: its label is gone and its ad container has no children.
        assertEquals(View.GONE, second.findViewById<View>(R.id.ad_label_view).visibility)
        assertEquals(0, second.findViewById<FrameLayout>(R.id.ad_container).childCount)
    }

    @Test
    fun bannerSlotsShowTheirPlaceholderOfflineOrOnFailureAndReportTheError() {
        // A plain Activity is enough as the context for building banner slots.
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The slot is 300 by 250 with a label; its unit id comes from the app's default settings.
        val slot = BannerAds.Builder(context).apply { showLabel = true; dimensions = listOf(AdDimension(300, 250)) }.build()
        val container = slot.loadAd().findViewById<FrameLayout>(R.id.ad_container)
        // One loadAd call puts exactly one ad view in the container.
        assertEquals("/12345678/android/news", (container.getChildAt(0) as AdManagerAdView).adUnitId)
        assertEquals(1, container.childCount)
        // This slot's load must leave exactly one child in its container, a placeholder ImageView.
        val failed = BannerAds.Builder(context).apply { adUnitPath = "" }.build().loadAd().findViewById<FrameLayout>(R.id.ad_container)
        assertEquals(listOf(true), (0 until failed.childCount).map { failed.getChildAt(it) is android.widget.ImageView })

        val group = FrameLayout(context)
        // Error code 3 is the Mobile Ads no-fill code; on failure the listener puts a placeholder
        // into the group it was given.
        BannerAdUtil.DfpAdListener(group, AdManagerAdView(context), 0).onAdFailedToLoad(LoadAdError(3, "No fill", "com.google.android.gms.ads", null, null))
        // A failure after the container is gone (its weak reference cleared) is dropped.
        BannerAdUtil.DfpAdListener(null, AdManagerAdView(context), 0).onAdFailedToLoad(LoadAdError(3, "No fill", "com.google.android.gms.ads", null, null))
        // The call with a null group must not throw, and the first group keeps its placeholder.
        assertTrue(group.getChildAt(0) is android.widget.ImageView)
        // The failure is logged as a NO_FILL event with category MobileAdError.
        assertEquals("MobileAdError", FirebaseAnalytics.getInstance(context).events.last { it.first == "NO_FILL" }.second!!.getString("event_category"))

        // Clearing the active network makes the app see no connection, so both the builder slot
        // and a direct request show only a placeholder.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertTrue(slot.loadAd().findViewById<FrameLayout>(R.id.ad_container).getChildAt(0) is android.widget.ImageView)
        val offline = FrameLayout(context)
        BannerAdUtil.sendBannerAdRequest(context, 300, 250, "top_banner", "/1/unit", null, null, offline, false, 0, true, false)
        assertEquals(listOf(true), (0 until offline.childCount).map { offline.getChildAt(it) is android.widget.ImageView })
    }
}
