package com.sollario.timessdk.sdk

import android.app.Application
import android.content.Context
import com.google.firebase.crashlytics.internal.concurrency.ResultCallback
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabStartupListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.pageprompt.PagePromptDispatcher
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.sdk.manager.ConsentManager
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import java.text.SimpleDateFormat

/**
 * The e-edition SDK: started once for the app's account (the reader, then the app's GUID, date
 * formats and edition managers), it holds those and the applied config.
 */
class SdkManager {
    var counter = 0
    var applicationGuid: String? = null
    var lookupMap: HashMap<String, Any?>? = null
    var readerManager: ReaderManager? = null
    var application: Application? = null
    var deviceInfo: String? = null
    lateinit var editionDateFormat: SimpleDateFormat
    lateinit var editionDateOutputFormat: SimpleDateFormat
    lateinit var displayDateFormat: SimpleDateFormat
    lateinit var configInstance: ConfigInstance
    lateinit var downloadManager: PublishedEditionsDownloadManager
    var publishedEditionsManager: PublishedEditionsManager? = null
    lateinit var actionObserver: PagePromptDispatcher
    var consentManager: ConsentManager? = null
    var config: ConfigModel? = null
    /** The device's push token, once the token request has completed (empty when it failed). */
    var pushToken: String? = null

    /** Developer mode, switched by seven quick taps (ActionClickListener 4) and kept in the reader's prefs. */
    val isDeveloperMode: Boolean get() = ReaderPreferences.getUserPrefs().getBoolean(DEVELOPER_MODE, false)

    /** Switches developer mode on. */
    fun enableDeveloperMode(context: Context) = setDeveloperMode(context, true)

    /** Switches developer mode off. */
    fun disableDeveloperMode(context: Context) = setDeveloperMode(context, false)

    private fun setDeveloperMode(context: Context, on: Boolean) {
        ReaderPreferences.getUserPrefs().edit().putBoolean(DEVELOPER_MODE, on).apply()
        PSUtils.displayToast(context, context.getString(if (on) R.string.ps_developer_mode_on else R.string.ps_developer_mode_off))
    }

    /** Starts the SDK for the app's account; once started, a start hears its verdict at once. */
    fun start(application: Application, listener: TabStartupListener) {
        if (publishedEditionsManager != null) {
            listener.startupVerdict(true)
            return
        }
        ReaderManagerInstance.init(application).startup(application.getString(R.string.accountGuid), ResultCallback(0, this, application, listener))
    }

    /** Applies the config: the SDK's own and the reader's view settings. */
    fun applyConfig(model: ConfigModel, listener: Listeners.SimpleResult?) {
        config = model
        readerManager?.configManager?.config = PSConfig(PSConfig.Reader(PSConfigGenericReaderSettings()))
        listener?.result(model)
    }

    companion object {
        private const val DEVELOPER_MODE = "developerMode"
    }
}
