package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.reader_sdk.ReaderManager

/** Hands the e-edition SDK's startup verdict to the newspaper tab's waiting screen. */
class TabStartupListener(private val fragment: SollaRioEditionFragment) : ReaderManager.StartupListener {
    override fun startupVerdict(verdict: Boolean) = fragment.onStartupVerdict(verdict)
}
