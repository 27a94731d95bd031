/*
 * Inflates a layout with a delete button and a result label, and attaches a ClickDispatcher to the
 * button. onDeleteClicked shows a confirmation dialog whose OK button runs deleteAll. deleteAll
 * clears every Room table on a PSThreadManager worker. Then, on the UI thread, it empties the
 * edition manager's collections and downloads if that worked and passes the outcome to a
 * DelegatingListener. onForceDeleteResult maps that Boolean onto the label's text.
 */
package com.sollario.reader_sdk.fragment.automation

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import app.listeners.DialogButtonListener
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.ITask
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The setting that deletes every kept edition at once (the reader's database and the editions it
 * holds in memory) once confirmed, then says whether that worked ([resultView]).
 */
class Fragment_Setting_ForceDeleteEditions : Fragment() {
    /**
     * This stays null until onViewCreated finds the label; until then onForceDeleteResult skips
     * setting the text.
     */
    var resultView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_force_delete, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        resultView = view.findViewById(R.id.ps_force_delete_result)
        view.findViewById<View>(R.id.ps_force_delete).setOnClickListener(ClickDispatcher(this, 14))
    }

    companion object {
        /** The delete button asks first; its cancel button is DialogButtonListener 3. */
        fun onDeleteClicked(fragment: Fragment_Setting_ForceDeleteEditions, v: View?) {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.ps_settings_force_confirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> deleteAll(fragment) }
                .setNegativeButton(android.R.string.cancel, DialogButtonListener(3))
                .show()
        }

        /** Everything goes in the background; the result comes back on the UI thread. */
        private fun deleteAll(fragment: Fragment_Setting_ForceDeleteEditions) {
            val reader = ReaderManagerInstance.getInstance()
            // The database and the listener are captured on the UI thread before the task is
            // queued.
            val database = reader.contentDatabase
            val result = DelegatingListener(fragment, 0)
            PSThreadManager.getInstance().submitTask(ITask {
                val deleted = try {
                    // Room's clearAllTables may not run on the main thread, which is why it sits
                    // in a background task.
                    database.clearAllTables()
                    true
                } catch (e: Exception) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "Fragment_Setting_ForceDeleteEditions", e))
                    false
                }
                PSThreadManager.getInstance().submitOnUiThread {
                    // The in-memory lists are emptied on the UI thread and only after the tables
                    // are gone, so a failed delete leaves them matching the database.
                    if (deleted) {
                        reader.editionManager.collections.clear()
                        reader.editionManager.downloads.clear()
                    }
                    result.result(deleted)
                }
            })
        }

        fun onForceDeleteResult(fragment: Fragment_Setting_ForceDeleteEditions, deleted: Boolean?) {
            // A null or false result shows the failure text.
            fragment.resultView?.setText(if (deleted == true) R.string.ps_settings_force_deleted else R.string.ps_settings_force_failed)
        }

        /** A dialog's cancel button. */
        fun cancelDialog(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }
}
