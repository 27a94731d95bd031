package com.sollario.reader_sdk.component.pageprompt

import android.content.Intent
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.ActionManager
import com.sollario.timessdk.sdk.SdkManager

/** Answers the reader's actions for its target: for the SDK manager (kind 4), opening the search view. */
class PagePromptDispatcher(private val target: Any, private val kind: Int) : ActionManager.ActionObserver {
    override fun onAction(action: Action) {
        if (kind != 4 || action.name != Action.ActionName.OPEN_CUSTOM_VIEW) return
        val application = (target as SdkManager).application ?: return
        if (action.getParam(Action.ActionParam.CUSTOM_VIEW) == "search") {
            application.startActivity(Intent(application, PSSearchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
