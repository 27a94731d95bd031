/*
 * Builds the settings screen in code as a vertical LinearLayout: a frame for SettingsMenuFragment,
 * the delete button, and a frame for the force-delete setting. deleteEditions runs on a
 * PSThreadManager background task. For each downloaded reader or template edition, it deletes the
 * edition through its DAO, makes the cache manager forget its content directory, and queues
 * UI-thread work. Every UI change from that loop goes through submitOnUiThread. setProgressMessage
 * creates the single ProgressDialog on first use, and the loop's last step dismisses it.
 */
package com.sollario.readerui.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import app.listeners.DialogButtonListener
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.threading.ITask
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * The reader's settings: the settings menu, its button that deletes the downloaded editions one by
 * one under a progress dialog, then the setting that deletes every kept edition at once.
 */
class SettingsFragment : Fragment() {
    var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 gives the menu frame whatever space the button and the
            // force frame leave.
            addView(FrameLayout(context).apply { id = R.id.ps_settings_menu }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                id = R.id.ps_settings_delete
                setText(R.string.ps_settings_delete)
                // The button gets a new ClickDispatcher carrying this fragment.
                setOnClickListener(ClickDispatcher(this@SettingsFragment, 23))
            })
            addView(FrameLayout(context).apply { id = R.id.ps_settings_force })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation, the child fragment manager restores both fragments itself; adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.ps_settings_menu, SettingsMenuFragment())
                .replace(R.id.ps_settings_force, Fragment_Setting_ForceDeleteEditions()).commitNow()
        }
    }

    /** The progress dialog (made on first use) shows the message; its button hides it. */
    fun setProgressMessage(message: String, indeterminate: Boolean) {
        // Created only once and kept in progressDialog; later calls just change its message and
        // mode. requireContext throws if the fragment is detached.
        val dialog = progressDialog ?: ProgressDialog(requireContext()).also {
            it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            it.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ps_settings_hide), DialogButtonListener(5))
            progressDialog = it
        }
        dialog.setMessage(message)
        dialog.isIndeterminate = indeterminate
    }

    /** Deletes the downloaded editions in the background, forgetting their pages, downloads and kept files; the dialog counts them off. */
    fun deleteEditions() {
        val reader = ReaderManagerInstance.getInstance()
        val database = reader.contentDatabase
        val threads = PSThreadManager.getInstance()
        threads.submitTask(ITask {
            // Reader editions come first, then template editions, in one list. Three of one and
            // two of the other give five deletions in that order.
            val editions = database.readerEditionDao.getDownloaded() + database.templateEditionDao.getDownloaded()
            // The full list goes to the UI thread before any deletion starts.
            threads.submitOnUiThread(MultiActionRunnable(0, this, editions))
            // The count lives in a mutable IntRef that every queued SettingsProgressRunnable
            // shares. A runnable that runs late may therefore see a higher count than when it was
            // queued.
            val deleted = Ref.IntRef()
            for (edition in editions) {
                // Template editions must go to their own DAO; anything else is deleted as a reader
                // edition.
                if (edition is TemplateEdition) database.templateEditionDao.delete(edition) else database.readerEditionDao.delete(edition)
                // An edition with no contentDir has no directory for the cache manager to forget.
                edition.contentDir?.let { reader.cacheManager.forget(File(it)) }
                // Two edition-manager actions are queued per edition id, in this order, after its
                // database row and files are handled.
                threads.submitOnUiThread(DeferredAction(11, reader.editionManager, edition.id))
                threads.submitOnUiThread(DeferredAction(10, reader.editionManager, edition.id))
                deleted.element++
                threads.submitOnUiThread(SettingsProgressRunnable(this, deleted, 0))
            }
            // Queued after every per-edition task, so it runs last. It still runs when no editions
            // were found, and does nothing if the dialog was never created.
            threads.submitOnUiThread { progressDialog?.dismiss() }
        })
    }

    /** The delete button. */
    fun onDeleteClick(v: View?) = deleteEditions()
}
