package com.sollario.reader_sdk.component.pageprompt

import android.content.Intent
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.ActionManager
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.timessdk.sdk.SdkManager

/**
 * Answers the reader's actions for its target: for the SDK manager (kind 4), opening the custom
 * views: search, the archive, the library's downloads, bookmarks and settings, and a link in the
 * reader's web view.
 */
class PagePromptDispatcher(private val target: Any, private val kind: Int) : ActionManager.ActionObserver {
    override fun onAction(action: Action) {
        if (kind != 4 || action.name != Action.ActionName.OPEN_CUSTOM_VIEW) return
        val application = (target as SdkManager).application ?: return
        val intent = when (val view = action.getParam(Action.ActionParam.CUSTOM_VIEW)) {
            "search" -> Intent(application, PSSearchActivity::class.java)
            "archive" -> Intent(application, PSArchiveActivity::class.java)
            "downloads", "bookmarks", "settings", "webview" -> Intent(application, CustomToolbarActivity::class.java)
                .putExtra(CustomToolbarActivity.EXTRA_CUSTOM_VIEW, view as String)
                .putExtra(CustomToolbarActivity.EXTRA_URI, action.getParam(Action.ActionParam.URI) as String?)
            else -> return
        }
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
