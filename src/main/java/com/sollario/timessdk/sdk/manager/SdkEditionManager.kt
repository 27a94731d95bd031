package com.sollario.timessdk.sdk.manager

import android.app.Application
import ai.galvenor.sdk.tts.ActionRunnable
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.fragment.MultiActionRunnable
import java.io.File

/** Looks after the SDK's kept editions for the application. */
class SdkEditionManager(@JvmField val mApplication: Application) {
    /**
     * Off the UI thread, removes the downloaded editions (replica and template) kept longer than the keepEditionsDays
     * setting (none while it is unset): their files, then the editions; a toast says how many.
     */
    fun autoCleanup() {
        val days = ReaderPreferences.getUserPrefs().getString("keepEditionsDays", null)?.toIntOrNull() ?: return
        PSThreadManager.getInstance().submit {
            val database = ReaderManagerInstance.getInstance().contentDatabase
            val cutoff = System.currentTimeMillis() - days * 86_400_000L
            val old = database.readerEditionDao.getDownloaded().filter { it.downloadTime < cutoff }
            val oldTemplates = database.templateEditionDao.getDownloaded().filter { it.downloadTime < cutoff }
            if (old.isEmpty() && oldTemplates.isEmpty()) return@submit
            PSThreadManager.getInstance().submitOnUiThread(MultiActionRunnable(3, this, ArrayList((old + oldTemplates).map { it.id })))
            ActionRunnable(PSAutoCleanerAfterDays(File(mApplication.filesDir, "editions"), days), 25).run()
            old.forEach { database.readerEditionDao.delete(it) }
            oldTemplates.forEach { database.templateEditionDao.delete(it) }
        }
    }
}
