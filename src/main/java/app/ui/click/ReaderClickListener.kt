/*
 * Dispatches a view click to one handler chosen by the integer type, casting the stored target to
 * the class that handler expects, so pairing a target with the wrong type throws
 * ClassCastException. Most handlers either send an Action to an action manager or open a reader
 * for an item found through the position stored in the view's tag. Failures inside most handlers
 * are reported to ReaderManager as a ContentException or printed, while types 11, 12 and 14 always
 * throw NullPointerException.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SwitchCompat

import com.dorbeza.topicList.TopicItemHolderView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.TemplateEditionLoadCallback
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.BookmarkedEditionReaderActivity
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment
import com.sollario.timessdk.ui.viewholder.SettingsMenuEditTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder

import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R as AppR

/**
 * Click listener shared by several views; [type] selects which handler runs for [target].
 */
class ReaderClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * When v is null, the branches that read it (0, 15 and the downloads branch) do nothing, and
     * type 7 does nothing unless v is a SwitchCompat; the other branches ignore v entirely.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Type 0 treats the target as the settings menu and turns a tapped toolbar row
                // into an Action for the reader's action manager.
                with(target as SettingsMenuFragment) {
                    v?.apply {
                        try {
                            // The row position comes from the view's tag; a missing or non-Int tag
                            // leaves the click unhandled.
                            val metaPosition = getTag(R.id.tag_metaPosition)
                            if (metaPosition is Int) {
                                // A null adapter or item list yields null and nothing happens,
                                // while an out-of-range position can throw and is then reported by
                                // the catch below.
                                val itemAtPosition =
                                    adapter?.getItems()?.get(metaPosition)
                                if (itemAtPosition is ToolbarItem) {
                                    // Only ToolbarItem rows whose tap has an action go on; inside
                                    // run, this is that action, which is why the origin uses
                                    // this@with to name the fragment's class.
                                    itemAtPosition.tap?.action?.run {
                                        val action = Action(this)
                                        action.setOrigin(this@with.javaClass.simpleName)
                                        // The tapped item itself is attached as the MEDIA_OBJECT
                                        // parameter before the action manager is notified.
                                        action.addParam(
                                            Action.ActionParam.MEDIA_OBJECT,
                                            itemAtPosition
                                        )
                                        ReaderManagerInstance.getInstance()
                                            .actionManager.notify(action)
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    this@with.javaClass.simpleName,
                                    t
                                )
                            )
                        }
                    }
                }
            }
            1 -> {
                // Type 1 asks for the access-expired view to close, naming it through the
                // CUSTOM_VIEW value; the nullable call chain drops the request without notice when
                // the sdk manager or its reader manager is absent.
                with(target as FragmentAccessExpired) {
                    try {
                        val action = Action()
                        action.setName(Action.ActionName.CLOSE_VIEW)
                        action.addParam(Action.ActionParam.CUSTOM_VIEW, "accessExpired")
                        SdkManagerInstance.sdkManager?.readerManager?.actionManager?.notify(action)
                    } catch (t: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                this@with.javaClass.simpleName,
                                t
                            )
                        )
                    }
                }
            }
            // Type 2 only dismisses the dialog when one exists and has no try block, so any
            // failure here reaches the caller.
            2 -> {
                (target as FragmentErrorMessage).dialog?.dismiss()
            }
            3 -> {
                with(target as FragmentHelperScreenFinalPage) {
                    try {
                        // Type 3 builds the close action through the constructor with its origin,
                        // rather than setting the name as type 1 does, and notifies through
                        // ReaderManagerInstance instead of SdkManagerInstance.
                        val action = Action(
                            Action.ActionName.CLOSE_VIEW,
                            this.javaClass.simpleName
                        )
                        ReaderManagerInstance.getInstance().actionManager.notify(
                            action
                        )
                    } catch (t: Throwable) {
                        // The report uses a fixed name instead of the class name used by the other
                        // branches.
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                "FragmentHelperScreen",
                                t
                            )
                        )
                    }
                }
            }
            4 -> {
                with(target as EditionsWithToolbarFragment) {
                    // Back navigation happens only while backBlocked is false.
                    if (!backBlocked) {
                        onBackPressed()
                    }
                }
            }
            6 -> {
                // Type 6 clears the holder's text field; errors while reading or clearing the
                // field are reported.
                val holder = target as SettingsMenuEditTextViewHolder
                try {
                    val tv = holder.textField
                    if (tv is EditText) {
                        // Text is cleared only when textField is an EditText. Other views are left alone.
                        tv.setText("")
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            holder.javaClass.simpleName,
                            e
                        )
                    )
                }
            }
            7 -> {
                // The cast to the toggle holder happens outside the try, so a wrong target throws
                // here; a view that is not a SwitchCompat is ignored.
                val holder = target as SettingsMenuToggleViewHolder
                (v as? SwitchCompat)?.apply {
                    try {
                        // CompoundButton toggles its state before calling the click listener, so
                        // isChecked is the new state that gets saved.
                        holder.saveChecked(isChecked)
                    } catch (e: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                holder.javaClass.simpleName,
                                e
                            )
                        )

                    }
                }
            }
            10 -> {
                // Type 10 forwards to the holder's own onClick with its itemView rather than v,
                // with no error handling.
                with(target as TopicItemHolderView.TopicViewHolder) {
                    this.onClick(this.itemView)
                }
            }
            // Types 11, 12 and 14 throw NullPointerException on every click, before target is
            // touched.
            11 -> {
                throw NullPointerException()
            }
            12 -> {
                throw NullPointerException()
            }
            14 -> {
                throw NullPointerException()
            }

            15 -> {
                // Type 15 opens a bookmarked page chosen by the tag position from the fragment's
                // bookmarks.
                with(target as SollaRioBookmarksFragment) {
                    v?.apply {
                        try {
                            val metaPosition =
                                getTag(AppR.id.tag_metaPosition)
                            if (metaPosition is Int) {
                                val item =
                                    bookmarks?.get(metaPosition)
                                // Items that are not pages are ignored; for a page, the options
                                // target the reader fragment container and carry the page number.
                                if (item is BaseReaderPage) {
                                    val options =
                                        ContentOptions()
                                    options.layoutId =
                                        AppR.id.reader_fragment_target
                                    options.pageNum =
                                        item.pageNum
                                    // Template pages open BookmarkedEditionReaderActivity directly
                                    // with the page id as an extra, while other pages go through
                                    // loadReader with the fragment context, the page's edition
                                    // guid and the options.
                                    if (item is TemplatePage) {
                                        options.pageType =
                                            "template"
                                        // With no attached activity nothing starts.
                                        activity?.let { activity ->
                                            val intent =
                                                Intent(
                                                    activity,
                                                    BookmarkedEditionReaderActivity::class.java
                                                )
                                            intent.putExtra(
                                                "currentpageid",
                                                item.pageId
                                            )
                                            val editionId =
                                                item.editionGuid
                                            // When the page has an edition guid, a ReaderEdition
                                            // holding only that guid is handed to the intent
                                            // through the courier manager, keyed by the guid;
                                            // otherwise the activity starts without it.
                                            if (editionId != null) {
                                                val edition =
                                                    ReaderEdition()
                                                edition.editionGuid =
                                                    editionId
                                                ReaderManagerInstance.getInstance().courierManager.passObjectViaIntent(
                                                    intent,
                                                    edition,
                                                    editionId
                                                )
                                            }
                                            activity.startActivity(intent)
                                        }
                                    } else {
                                        ReaderManagerInstance.getInstance()
                                            .loadReader(
                                                this@with.context,
                                                item.editionGuid,
                                                options,
                                                null
                                            )
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            // Failures in this branch and in the downloads branch are only
                            // printed, not reported through ReaderManager.
                            t.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Every other type, including unlisted values such as 5, 8, 9 and 13, treats the
                // target as the downloads fragment and opens the edition at the tag position.
                with(target as SollaRioDownloadsFragment) {
                    v?.apply {
                        try {
                            val adapterPosition =
                                getTag(AppR.id.tag_metaPosition)
                            if (adapterPosition is Int) {
                                // The cast throws for an item that is not a ReaderEdition, which
                                // the catch prints; a null item falls into the non-template branch
                                // with a null guid.
                                val edition =
                                    downloadsAdapter?.getItems()?.get(
                                        adapterPosition
                                    ) as ReaderEdition?
                                val options =
                                    ContentOptions()
                                options.layoutId =
                                    AppR.id.reader_fragment_target
                                // Template editions are loaded through a new ReaderEdition
                                // carrying the guid, publication id and URL, with the template
                                // fragment and published reader activity classes and a
                                // TemplateEditionLoadCallback.
                                if (edition is TemplateEdition) {
                                    options.pageType =
                                        "template"
                                    options.fragmentClass =
                                        LivePublishedTemplateReader::class.java
                                    options.activityClass =
                                        PublishedEditionReaderActivity::class.java
                                    val temp =
                                        ReaderEdition()
                                    // The source guid is stored in id, not in editionGuid.
                                    temp.id = edition.editionGuid
                                    temp.publicationId =
                                        edition.publicationId
                                    temp.url =
                                        (edition as BaseContent).url
                                    ReaderManagerInstance.getInstance()
                                        .loadReader(
                                            this@with.context,
                                            temp,
                                            options,
                                            TemplateEditionLoadCallback()
                                        )

                                } else {
                                    // Other editions load by guid alone, with the reader fragment
                                    // target and no callback.
                                    ReaderManagerInstance.getInstance()
                                        .loadReader(
                                            this@with.context,
                                            edition?.editionGuid,
                                            options,
                                            null
                                        )
                                }
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
        }
    }

}
