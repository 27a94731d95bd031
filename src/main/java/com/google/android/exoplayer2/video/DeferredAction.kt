/*
 * Packs an integer action code with a target and an argument into a Runnable, so one class can
 * carry many different deferred calls. run switches on code and casts target and argument to the
 * types that branch expects. It then calls the matching method, in most cases a static helper that
 * takes the target as its first parameter. Only convention ties a code to its object types, so a
 * mismatch throws when the action runs, not when it is built. Several branches catch failures and
 * report them as a ContentException instead of letting them propagate.
 */
package com.google.android.exoplayer2.video

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.VolleyError
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublicationGroup
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.content.PSTTSManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest
import com.sollario.reader_sdk.component.images.PSImageManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.menu.PSMenuHelper
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, selected by [code], on [target] with [argument].
 */
class DeferredAction(

        /** Action code to be performed */
        @JvmField val code: Int,
        /** Target Object upon which to perform the action */
        @JvmField val target: Any?,
        /** Argument Object for use in the action */
        @JvmField val argument: Any?

) : Runnable {

    /**
     * The codes are distinct constants, so branch order does not matter. Any code without a
     * branch, such as 1, falls to the else at the end. Casts with as fail when a target or
     * argument is null or has the wrong type.
     */
    override fun run() {
        when (code) {
            0 -> {
                // Code 0 hands the argument, an Exception, to the video event dispatcher as a
                // codec error.
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val exception = argument as Exception
                dispatcher.videoCodecError(exception)
            }
            12 -> PSEditionManager.keepCollection(target as PSEditionManager, argument as PageCollection)
            // uncheckedCast skips the compile-time check, so the argument is passed as whatever
            // type forgetCollection declares. A wrong type only surfaces where the value is used.
            11 -> PSEditionManager.forgetCollection(target as PSEditionManager, argument.uncheckedCast())
            13 -> BytesRequest.deliverRequestError(target as BytesRequest, argument as VolleyError)
            14 -> PSImageManager.setImage(target as ImageView, argument as Drawable)
            15 -> PSMenuHelper.applyLayoutParams(target as View, argument as ViewGroup.LayoutParams)
            16 -> PSNavigationBarView.applyLayoutParams(target as PSNavigationBarView, argument as ViewGroup.LayoutParams)
            17 -> PageFragment.showImageFailed(target as PageFragment, argument as ContentException)
            18 -> PageFragment.showImageLoaded(target as PageFragment, argument.uncheckedCast())
            19 -> PSPageBrowserFragment.selectPage(target as PSPageBrowserFragment, argument as IBrowsable)
            20 -> PSReader.describePageView(target as View, argument as PageFragment)
            21 -> PSReader.showCollection(target as PSReader, argument as PageCollection)
            22 -> PSReader.showLoadFailed(target as PSReader, argument.uncheckedCast())
            23 -> ReaderWithToolbarFragment.attachToolbar(target as ReaderWithToolbarFragment, argument as View)
            24 -> ReaderWithToolbarFragment.setToolbarLayoutParams(target as ReaderWithToolbarFragment, argument as ViewGroup.LayoutParams)
            2 -> {
                val activity = target as PSPageBrowserActivity
                val page = argument as BaseReaderPage
                try {
                    val tab = activity.sectionTab(page)
                    // The tab's view is the child at tab.position inside the first child of
                    // sectionTabs, which must be a ViewGroup. Any failure in this lookup lands in
                    // the catch below.
                    val tabView = (activity.sectionTabs.getChildAt(0) as ViewGroup).getChildAt(tab.position)
                    // Scroll so the page's tab starts at the reading-direction edge
                    val scrollX = if (ReaderManagerInstance.getInstance().configManager.isRightToLeft) tabView.right else tabView.left
                    // Only the horizontal offset moves, and the vertical scroll is reset to 0.
                    activity.sectionTabs.scrollTo(scrollX, 0)
                } catch (ex: Throwable) {
                    // The casts above sit outside the try, so they still throw. Only errors from
                    // the tab lookup and the scroll are wrapped and reported through
                    // ReaderManager.
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, "PS_PSPageBrowserActivity")
                    contentException.setInternalException(ex)
                    ReaderManager.reportError(contentException)
                }
            }
            10 -> PSEditionManager.forgetDownload(target as PSEditionManager, argument.uncheckedCast())
            3 -> PSSearchActivity.showResults(target as PSSearchActivity, argument.uncheckedCast())
            4 -> (target as FeedEditionPublicationGroup).onEditionsLoaded(argument.uncheckedCast())
            5 -> ReaderManager.handleThemeMode(target as Consts.ThemeMode, argument as Listeners.SimpleResult)
            6 -> ReaderManager.handleStarted(target as ReaderManager, argument as Listeners.SimpleResult)
            7 -> ReaderContainerActivity.setReaderLayoutParams(target as ReaderContainerActivity, argument as ViewGroup.LayoutParams)
            8 -> PSTTSManager.removeTtsData(target as PSTTSManager, argument.uncheckedCast())
            9 -> PSCacheManager.insertCachedObject(target as PSCacheManager, argument as CachedObject)
            25 -> {
                val manager = target as NewsstandManager
                val id = argument as Long
                try {
                    // Failures in downloadEnded are reported through NewsstandManager rather than
                    // rethrown. Because Throwable is caught, Errors are reported too.
                    manager.downloadEnded(id)
                } catch (ex: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                }
            }
            26 -> {
                val manager = target as NewsstandManager
                val feed = argument as Feed
                try {
                    manager.follow(feed)
                } catch (ex: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                }
            }
            27 -> {
                // Code 27 ignores target, and everything it needs comes from the view holder
                // passed as argument.
                val holder = argument as ContentViewHolder
                try {
                    holder.run {
                        // A missing image view, cover frame or drawable, or a non-positive
                        // intrinsic size, ends the block quietly and leaves the layout unchanged.
                        val imageView = this.imageView ?: return@run
                        val container = coverFrame ?: return@run

                        val drawable = imageView.drawable ?: return@run
                        val width = drawable.intrinsicWidth
                        val height = drawable.intrinsicHeight
                        if (width <= 0 || height <= 0) {
                            return@run
                        }
                        // A 600x900 drawable gives 0.6666667, so the ratio string becomes
                        // w,0.6666667:1, which sizes the frame's width from its height.
                        val aspectRatio = width.toFloat() / height.toFloat()
                        (container.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            dimensionRatio = "w,$aspectRatio:1"
                            // Assigning layoutParams back makes the view request a new layout.
                            // Changing the params object alone would not.
                            container.layoutParams = this
                        }

                        // ✅ Make ImageView fill parent
                        imageView.layoutParams.apply {
                            // The image view fills the frame, so it takes the size the ratio gives
                            // the frame.
                            this.width = ViewGroup.LayoutParams.MATCH_PARENT
                            this.height = ViewGroup.LayoutParams.MATCH_PARENT
                            imageView.layoutParams = this
                        }
                    }
                } catch (ex: Exception) {
                    // Only Exception is caught here, so Errors propagate, unlike the Throwable
                    // catches in the other branches.
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter", ex))
                }
            }



            28 -> {
                val edition = target as ReaderEdition
                // The listener is read from the ref's element when the action runs, so any value
                // placed in the ref after construction is the one passed.
                val downloadListener = argument as Ref.ObjectRef<*>
                try {
                    ReaderManagerInstance.getInstance().editionManager.get(edition, downloadListener.element.uncheckedCast())
                } catch (ex: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter", ex))
                }
            }
            else -> (target as BasicNewsstandAdapter).run{
                notifyItemChanged((argument as ArchiveDownloadPacket).position)
            }
        }
    }

    /** Unchecked cast to the type expected at the call site. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.uncheckedCast(): T = this as T
}
