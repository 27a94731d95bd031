/*
 * Pages through a list of article URLs with a ViewPager2. Each page is a RecyclerView with its own
 * ArticleContentAdapter. A page with no article yet starts a single fetch through Mapper. The
 * result is stored in articles by page position, and the page is rebound from it. articleShown
 * runs for the page on screen, either when it is selected or when its article arrives while it is
 * current. That reports the article to the tracker and, for a live blog, starts polling. Each poll
 * fetches the article again and passes it to refreshed, which updates only the live blog on the
 * visible page. Subclasses supply the ad injector, the tracker and the gallery and share hooks.
 */
package com.selrator.articles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.profileinstaller.DeferredTask
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evrerel.flagship.features.articles.liveblog.viewModel.LiveBlogViewModel
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.recycler.ArticleLayoutManager
import com.evrerel.flagship.features.articles.tracking.ArticleTracker
import com.evrerel.flagship.features.sections.model.Mapper
import com.selrator.IMainApp
import com.selrator.ads.articles.WlAdInjector
import com.sollario.readerui.fragment.MultiActionRunnable
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * The article screen: pages through the given article URLs, starting at the picked one, each
 * article loaded from the content API and shown as a list of its content. A live blog's article is
 * loaded again as the live-blog settings ask while its page is on screen.
 */
open class ArticlesActivity : AppCompatActivity() {
    protected lateinit var adInjector: WlAdInjector
    protected lateinit var articleTracker: ArticleTracker
    private lateinit var pager: ViewPager2
    private lateinit var urls: List<String>
    /**
     * Loaded articles keyed by page position; a page is rendered from here whenever it binds.
     */
    private val articles = HashMap<Int, ArticleModel>()
    /**
     * Pages whose fetch has started, so rebinding a page does not fetch it twice. A page stays in
     * the set after its fetch fails.
     */
    private val requested = HashSet<Int>()
    private val subscriptions = CompositeSubscription()
    /**
     * Read from the application on each use, not cached.
     */
    private val siteServiceConfig get() = (application as IMainApp).configManager.siteServiceConfig

    /**
     * The default injector has no ads config, so injectAds returns the paragraphs unchanged;
     * subclasses override this to get ad slots.
     */
    open fun createAdInjector() = WlAdInjector(applicationContext, true, null, intent.getStringExtra(EXTRA_SECTIONS_AD_KEY))

    /**
     * The default tracker ignores both events.
     */
    open fun createArticleTracker(): ArticleTracker = object : ArticleTracker {
        override fun onArticleShown(articleModel: ArticleModel) {}
        override fun onArticleClosed(articleModel: ArticleModel) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // A single URL with no list becomes a one-page list; with neither, the pager has no pages.
        urls = intent.getStringArrayListExtra(EXTRA_URLS) ?: listOfNotNull(url)
        adInjector = createAdInjector()
        articleTracker = createArticleTracker()
        pager = ViewPager2(this).apply {
            id = R.id.article_pager
            adapter = PagesAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The ViewModel is scoped to this activity, so this stops polling started for
                    // whichever page was shown before.
                    ViewModelProvider(this@ArticlesActivity)[LiveBlogViewModel::class.java].stopPolling()
                    // A page whose article has not arrived is reported later, from showArticle.
                    articles[position]?.let { articleShown(position, it) }
                }
            })
        }
        setContentView(pager)
        // A URL missing from the list gives -1, which is raised to 0, so the first page opens.
        pager.setCurrentItem(urls.indexOf(url).coerceAtLeast(0), false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops all pending fetches and their callbacks, including the live-blog refreshes.
        subscriptions.unsubscribe()
        // Closing is reported only when the screen is finishing, not when it is destroyed for a
        // configuration change, and only if the current page's article has loaded.
        if (isFinishing) articles[pager.currentItem]?.let { articleTracker.onArticleClosed(it) }
    }

    /** The article of page [position] arrived: the page shows it. */
    fun showArticle(position: Int, articleModel: ArticleModel) {
        articles[position] = articleModel
        pager.adapter?.notifyItemChanged(position)
        // Pages loaded in the background are stored but not reported until they are selected.
        if (position == pager.currentItem) articleShown(position, articleModel)
    }

    private fun articleShown(position: Int, articleModel: ArticleModel) {
        articleTracker.onArticleShown(articleModel)
        onArticlePageSelected(position, articleModel)
        // Polling starts only for articles with at least one live-blog embed; each poll reloads
        // the same page as a refresh.
        if (articleModel.nativeContent.embeds.orEmpty().any { it.liveBlog != null }) {
            ViewModelProvider(this)[LiveBlogViewModel::class.java].startPolling { load(position, true) }
        }
    }

    private fun load(position: Int, refresh: Boolean = false) {
        // Results are observed on the main thread. A first load is handed, with this activity and
        // the position, to DeferredTask on the UI thread, while a refresh goes to refreshed.
        // Errors are only logged.
        subscriptions.add(Mapper.fetch(siteServiceConfig.articleUrl(urls[position]), ArticleModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (refresh) refreshed(position, it) else runOnUiThread(DeferredTask(this, position, it, 6)) },
                { Log.e("ArticlesActivity", "article ${urls[position]}", it) }))
    }

    /** The article of page [position] arrived again: its live blog shows the new entries. */
    private fun refreshed(position: Int, articleModel: ArticleModel) {
        articles[position] = articleModel
        // ViewPager2's only child is its internal RecyclerView. A page that is not bound right now
        // is only stored, and its next bind renders the new article in full.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) ?: return
        // An article with no live blog any more leaves the page as it is.
        val liveBlog = articleModel.nativeContent.embeds?.firstNotNullOfOrNull { it.liveBlog } ?: return
        ((page.itemView as RecyclerView).adapter as ArticleContentAdapter).updateLiveBlog(liveBlog)
    }

    /** The page's content: title, byline, the body with its ad slots, then the embedded elements. */
    private fun content(article: ArticleModel): List<Any> {
        val content = article.nativeContent
        // The byline joins the authors with ", " and adds the dateline after " · ", dropping
        // nulls: authors [A, B] and dateline D give "A, B · D". With neither, the line is empty.
        val items = arrayListOf<Any>(ArticleContentAdapter.Text(article.title, 24f),
            ArticleContentAdapter.Text(listOfNotNull(content.authors?.joinToString(), content.dateline).joinToString(" · "), 13f))
        // Ad slots are placed only among the body paragraphs, never among the embeds that follow.
        items.addAll(adInjector.injectAds(content.paragraphs.orEmpty().map { ArticleContentAdapter.Text(it, 16f) }, content.contentUrl))
        for (embed in content.embeds.orEmpty()) {
            embed.table?.let { items.add(it) }
            // Each photo gets a link back to its gallery. Only the lead photo is listed; an open
            // button follows only when there are more photos, so a one-photo gallery has none.
            embed.gallery?.takeIf { it.items.isNotEmpty() }?.let { gallery ->
                gallery.items.forEach { it.gallery = gallery }
                items.add(gallery.items[0])
                if (gallery.items.size > 1) items.add(GalleryButtonItem(gallery))
            }
            embed.liveBlog?.let { items.add(it) }
            embed.video?.let { items.add(it) }
            // The audio player reads the article's own content URL, so an audio embed adds nothing
            // when that URL is null.
            if (embed.audio) content.contentUrl?.let { items.add(ArticleContentAdapter.Audio(it)) }
        }
        return items
    }

    /** A tapped link to one of the site's articles opens that article in place of this screen. */
    override fun startActivity(intent: Intent, options: Bundle?) {
        val link = intent.data
        // Only view intents for the app-link domain with a path longer than "/" are caught; "/"
        // alone has length 1 and goes to the normal launch.
        if (intent.action == Intent.ACTION_VIEW && link?.host == getString(R.string.applink_domain) && (link.path?.length ?: 0) > 1) {
            pager.post(MultiActionRunnable(5, this, link.toString()))
        } else super.startActivity(intent, options)
    }

    /** Opens the article at [url] on an article screen of its own. */
    fun openArticle(url: String, fromAppLink: Boolean) {
        // The new screen pages through just this one URL and keeps this screen's section ad key.
        startActivity(createIntent(this, activityClass, null, url, arrayListOf(url), null, intent.getStringExtra(EXTRA_SECTIONS_AD_KEY), fromAppLink))
    }

    /** The article at [position] is the one on screen now. */
    open fun onArticlePageSelected(position: Int, articleModel: ArticleModel?) {}

    open fun onArticleSave(articleModel: ArticleModel?) {}

    open fun onArticleShare(articleModel: ArticleModel?, digest: CharSequence?) {}

    open fun openGalleryItem(galleryUrl: String?, itemUrl: String?, itemText: String?) {}

    open fun openGalleryAfterReset(galleryUrl: String?, itemUrl: String?) {}

    open fun resetGalleries() {}

    open fun launchGallery(galleryUrl: String?, itemCaption: String?) {}

    private inner class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(40, 40, 40, 40)
                layoutManager = ArticleLayoutManager(parent.context)
                // Article content on this page opens galleries through openGalleryItem, and
                // relative content links resolve against the content API URL.
                adapter = ArticleContentAdapter(::openGalleryItem, siteServiceConfig.contentApiUrl)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val content = (holder.itemView as RecyclerView).adapter as ArticleContentAdapter
            // An unloaded page is cleared first so a reused page does not show the previous
            // article, and its fetch starts at most once.
            val article = articles[position] ?: return run { content.setItems(emptyList()); if (requested.add(position)) load(position) }
            content.setItems(content(article))
        }
    }

    /**
     * activityClass is mutable so a subclass can set itself as the screen that openArticle and the
     * home screen launch.
     */
    companion object {
        private const val EXTRA_URL = "ArticlesActivity.url"
        private const val EXTRA_URLS = "ArticlesActivity.urls"
        private const val EXTRA_SECTIONS_AD_KEY = "ArticlesActivity.sectionsAdKey"

        /** The app's article screen, which the home screen opens. */
        @JvmStatic
        var activityClass: Class<out ArticlesActivity> = ArticlesActivity::class.java

        /** Opens [url] on [articlesClass], paging through [urls]; the section's ad key goes with it. */
        @JvmStatic
        fun createIntent(context: Context, articlesClass: Class<*>, galleryClass: Class<*>?, url: String, urls: ArrayList<String>,
                         sectionName: String?, sectionsAdKey: String?, fromAppLink: Boolean): Intent =
            Intent(context, articlesClass)
                .putExtra(EXTRA_URL, url)
                .putStringArrayListExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_SECTIONS_AD_KEY, sectionsAdKey)
    }
}
