package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.os.Bundle
import android.view.View
import com.pdftron.pdf.ActionParameter
import com.pdftron.pdf.utils.ActionUtils
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/**
 * Reads a bookmarked edition (PDF) page in its edition. It takes over the actions of the links
 * tapped on its PDF pages: a link opens in the reader's web view, and while [blockingActions] (until
 * TaskRunnable 22 runs) further taps do nothing.
 */
class EditionBookmarksReader : BookmarkReader() {
    var blockingActions = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActionUtils.getInstance().setActionInterceptCallback(DelegatingListener(this, 0))
    }

    override fun onDestroyView() {
        ActionUtils.getInstance().setActionInterceptCallback(null)
        super.onDestroyView()
    }

    companion object {
        private const val BLOCK_MILLIS = 1000L

        fun handleInterceptedAction(reader: EditionBookmarksReader, action: ActionParameter?) {
            if (reader.blockingActions) return
            val uri = action?.getAction()?.getSDFObj()?.findObj("URI")?.getAsPDFText() ?: return
            reader.blockingActions = true
            val actions = ReaderManagerInstance.getInstance().actionManager
            actions.notify(Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, "EditionBookmarksReader").apply { addParam(Action.ActionParam.STATE, true) })
            val open = Action(Action.ActionName.OPEN_CUSTOM_VIEW, "EditionBookmarksReader")
            actions.addDefaultParams(open)
            open.addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
            open.addParam(Action.ActionParam.URI, uri)
            actions.notify(open)
            reader.view?.postDelayed(TaskRunnable(reader, 22), BLOCK_MILLIS)
        }
    }
}
