/*
 * Serves as a single click listener for many screens. The selector fixed at construction decides
 * what type target is cast to and which of its handlers is called. Most branches forward the view
 * to a close, back or button handler. A few read list positions stored as view tags to open an
 * edition or a bookmark, build a web-view action from an advert's tag, or map a tapped child to a
 * navigation tab. Some branches catch any Throwable and report it, while the others let exceptions
 * propagate. Any selector not listed, negatives included, treats target as a BookmarkReader.
 */
package app.listeners

import ai.galvenor.sdk.internal.InAppWebDialog
import android.text.TextUtils
import android.view.View
import com.dorbeza.activities.YourNewsOnBoardingActivity
import com.dorbeza.activities.YourNewsTopicsActivity
import com.main.paywall.ui.EmailConfirmFragment
import com.osano.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.tutorial.TutorialView
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment
import com.sollario.reader_sdk.fragment.popups.PSDownloadedFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.TodaysPaperFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.NavigationPanelView

/**
 * target must have the type that the selector's branch casts to. Every cast uses as, so a mismatch
 * throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val selector: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> PSArchiveActivity.close(target as PSArchiveActivity, v)
            1 -> (target as InAppWebDialog).dismiss()
            2 -> {
                val activity = target as TemplateReaderActivity
                // When backBlocked is true the click is ignored.
                if(!activity.backBlocked) { activity.onBackPressed() } }
            3 -> (target as YourNewsOnBoardingActivity).onBackPressed()
            4 -> (target as YourNewsTopicsActivity).onBackPressed()
            5 -> EmailConfirmFragment.onButtonClick(target as EmailConfirmFragment, v)
            6 -> (target as ConsentCategoryDialogFragment).dismiss()
            7 -> (target as com.sollario.psreadersdk.activity.archive.PSArchiveActivity).close(v)
            8 -> {
                val fragment = target as ReplicaPublicationFragment
                // v must be non-null and carry an Int under tag_metaPosition. Otherwise the !! or
                // the cast throws.
                val pos = v!!.getTag(R.id.tag_metaPosition) as Int
                var editions: ReaderEdition? = null
                // Because of the safe cast, a missing or non-String itemType tag counts as not a
                // supplement. Supplements are looked up by pos in the lead edition's d, and
                // everything else in the adapter's items.
                if (v.getTag(R.id.tag_itemType) as? String == "supplement") {
                    editions = fragment.leadEditionView?.edition?.d?.get(pos)
                } else {
                    // it as ReaderEdition throws if the item is some other type; it does not
                    // produce null.
                    editions = fragment.adapter?.items?.get(pos)?.let { it as ReaderEdition }
                }
                // A null anywhere in either lookup chain skips openEdition.
                if(editions != null) {
                    fragment.openEdition(editions)
                }
            }
            9 -> BaseToolbarActivity.onBackClicked(target as BaseToolbarActivity, v)
            10 -> ReaderContainerActivity.onToolbarButtonClicked(target as ReaderContainerActivity, v)
            11 -> (target as PSMenuDrawer).onMenuItemClicked(v)
            12 -> TutorialView.dismiss(target as TutorialView, v)
            13 -> (target as WebViewFragment).onRetryClicked(v)
            14 -> Fragment_Setting_ForceDeleteEditions.onDeleteClicked(target as Fragment_Setting_ForceDeleteEditions, v)
            15 -> PSBookmarksFragment.onCloseClicked(target as PSBookmarksFragment, v)
            16 -> PSDownloadedFragment.onCloseClicked(target as PSDownloadedFragment, v)
            17 -> PSReader.onStatusClicked(target as PSReader, v)
            18 -> ReaderWithToolbarFragment.onToolbarButtonClicked(target as ReaderWithToolbarFragment, v)
            19 -> (target as DotProgressBar).handleDotClick(v)
            20 -> {
                val adapter = target as BookmarksAdapter
                // A missing tag (or a null v) becomes -1, and nothing happens. Any other tag must
                // be an Int. For example, a tag of 3 invokes the listener with items[3].
                val metaIndex = v?.getTag(R.id.tag_metaPosition) ?: -1
                if(metaIndex != -1) {
                    // The callback runs only when both the item and itemListener() are non-null.
                    adapter.items?.get(metaIndex as Int)?.let {
                        adapter.itemListener()?.invoke(it)
                    }
                } }
            21 -> {
                val fragment = target as BasePublicationFragment
                // The cast is to non-null Int, so a null v or a missing tag throws here.
                val pos = v?.getTag(R.id.tag_metaPosition) as Int
                val edition = fragment.adapter?.items?.get(pos)?.let { it as ReaderEdition }
                // Unlike case 8, openEdition is called even when the edition resolves to null.
                fragment.openEdition(edition)
            }
            22 -> {
                val fragment = target as RecycledPublicationFragment
                val pos = v?.getTag(R.id.tag_metaPosition) as Int
                val edition = fragment.adapter?.items?.get(pos)?.let { it as ReaderEdition }
                // openEditionAtFirstPage, like openEdition above, may receive a null edition.
                fragment.openEditionAtFirstPage(edition)
            }
            23 -> {
                val fragment = target as SettingsFragment
                try {
                    // Failures here are reported through NewsstandManager.reportException under
                    // the SettingsFragment tag, not through ReaderManager.
                    fragment.onDeleteClick(v)
                } catch (ex: Throwable) {
                    val contentException =
                        ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                } }
            24 -> {
                val fragment = target as TodaysPaperFragment
                try {
                    // openArchive is called only while edition is set. Failures are reported, not rethrown.
                    if (fragment.edition != null) {
                        NewsstandManager.openArchive(fragment.activity)
                    }
                } catch (ex: Throwable) {
                    val contentException =
                        ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                } }
            25 -> {
                // The bare cast works as a type check and smart-casts target to a no-argument
                // function for the invoke below. Because it sits outside the try, a target of
                // another type throws here.
                target as kotlin.jvm.functions.Function0<Unit>
                try {
                    target.invoke()
                } catch (ex: Throwable) {
                    val contentException =
                        ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
                    contentException.setInternalException(ex)
                    NewsstandManager.reportException(contentException)
                } }
            26 -> (target as StandaloneContentFragment).close()
            27 -> {
                val image = target as TemplateAdvertImage
                try {
                    // The safe cast turns a missing or non-String tag into null, so no action is
                    // built.
                    val url = v?.getTag(com.sollario.reader_sdk.R.id.tag_metaItem) as? String
                    if (url != null && !TextUtils.isEmpty(url)) {
                        val action = Action()
                        action.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
                        // If sdkManager, readerManager or actionManager is null, the defaults are
                        // skipped. notify below is then skipped as well, and the click has no
                        // effect.
                        SdkManagerInstance.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)
                        action.addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
                        // links without a scheme are opened over https
                        action.addParam(Action.ActionParam.URI, if (!url.startsWith("http")) "https://$url" else url)
                        SdkManagerInstance.sdkManager?.readerManager?.actionManager?.notify(action)
                    }
                } catch (ex: Throwable) {
                    ReaderManager.reportError(
                        ContentException(ContentException.Reason.EXCEPTION, image.javaClass.simpleName, ex)
                    )
                } }
            28 -> {
                    val navPanel = target as NavigationPanelView
                    var tab: NavigationPanelView.Tab? = null
                    // Tabs are matched by child index, so child i of the panel must correspond to
                    // entry i of tabs.
                    for (i in 0 until navPanel.childCount) {
                        // View does not override equals, so this is an identity check and only the
                        // exact child instance that was clicked matches.
                        if (navPanel.getChildAt(i) == v) {
                            // tabs must hold at least childCount entries at these positions, each a
                            // Tab.
                            tab = navPanel.tabs!![i]
                            break }
                    }
                    // If v is not a direct child of the panel, tab stays null and no listener is
                    // called.
                    if (tab != null) {
                        navPanel.tabSelectedListener?.onTabSelected(tab)
                    } }
            else -> {
                // The cast is outside the try. Inside it, any Throwable only has its stack trace
                // printed and is not reported.
                val reader = target as BookmarkReader
                try {
                    // goBack is used while openPage is set. Otherwise the back press goes to the hosting
                    // activity, if there is one.
                    if (reader.openPage != null) {
                        reader.goBack()
                    } else {
                        reader.activity?.onBackPressed()
                    }
                } catch (e: Throwable) { e.printStackTrace() }
            }
        }
    }

}
