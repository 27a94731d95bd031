package com.sollario.reader_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.ActionManager;
import com.sollario.reader_sdk.component.config.ConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.content.PSTTSManager;
import com.sollario.reader_sdk.component.courier.PSCourierManager;
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager;
import com.sollario.reader_sdk.component.endpoint.EndpointManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.listener.IReader;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.listener.ReaderCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.styling.PSStylingManager;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity;
import com.sollario.utilities.Listeners.CompleteFailedListener;

import java.util.ArrayList;

import androidx.room.Room;

import ai.galvenor.sdk.tts.DispatchRunnable;

/**
 * The reader SDK's core: started once for an account, it holds the managers the reader's parts
 * share (actions, config, endpoints, images, content and editions) and opens editions in the reader.
 */
public class ReaderManager
{
    /** Told whether the reader could start. */
    public interface StartupListener
    {
        void startupVerdict(boolean verdict);
    }

    public static final String EXTRA_EDITION_GUID = "editionGuid";
    public static final String EXTRA_PAGE_NUM = "pageNum";
    private static final String TAG = "ReaderManager";

    private final Context applicationContext;
    private final ActionManager actionManager = new ActionManager();
    private final ConfigManager configManager = new ConfigManager();
    private final EndpointManager endpointManager;
    private final PSImageManager imageManager = new PSImageManager();
    private final PSContentManager contentManager = new PSContentManager(this);
    private final PSEditionManager editionManager = new PSEditionManager(this);
    private final PSCourierManager courierManager = new PSCourierManager();
    private final PSTTSManager ttsManager = new PSTTSManager();
    private final PSCacheManager cacheManager = new PSCacheManager();
    private final PSEmbeddingManager embeddingManager = new PSEmbeddingManager();
    private final PSStylingManager stylingManager;
    private ContentDatabase contentDatabase;
    private String accountGuid;
    private boolean started;
    private IReader reader;
    private ReaderCallback pendingCallback;

    ReaderManager(Context context)
    {
        applicationContext = context.getApplicationContext();
        endpointManager = new EndpointManager(applicationContext);
        stylingManager = new PSStylingManager(applicationContext);
    }

    /** Starts the reader for the account off the UI thread; the verdict comes back on it. */
    public void startup(String accountGuid, StartupListener listener)
    {
        PSThreadManager.getInstance().submit(new DispatchRunnable(17, this, accountGuid, listener));
    }

    /** The startup itself: the reader can start for a configured account; its download cache opens. */
    public static void completeStartup(ReaderManager readerManager, String accountGuid, StartupListener listener)
    {
        CacheDatabase.initDb(readerManager.applicationContext);
        readerManager.accountGuid = accountGuid;
        readerManager.started = !accountGuid.isEmpty();
        boolean verdict = readerManager.started;
        PSThreadManager.getInstance().submitOnUiThread(() -> listener.startupVerdict(verdict));
    }

    /** A startup verdict handed on to a complete/failed listener. */
    public static void handleStartupVerdict(ReaderManager readerManager, ReaderManager other, CompleteFailedListener listener, boolean verdict)
    {
        if (verdict) listener.onComplete();
        else listener.onFailed();
    }

    /** Hands the list on when it was had, else null. */
    public static void handleListResult(ReaderManager readerManager, ArrayList<?> list, Listeners.SimpleResult result, Boolean done)
    {
        result.result(Boolean.TRUE.equals(done) ? list : null);
    }

    /** Hands the theme mode on. */
    public static void handleThemeMode(Consts.ThemeMode mode, Listeners.SimpleResult result)
    {
        result.result(mode);
    }

    /** Hands on whether the reader has started. */
    public static void handleStarted(ReaderManager readerManager, Listeners.SimpleResult result)
    {
        result.result(readerManager.started);
    }

    public static void reportError(ContentException exception)
    {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception.getCause());
    }

    /** Opens the edition with this guid in the reader. */
    public void loadReader(Context context, String editionGuid, ContentOptions options, ReaderCallback callback)
    {
        ReaderEdition edition = null;
        if (editionGuid != null)
        {
            edition = new ReaderEdition();
            edition.setEditionGuid(editionGuid);
        }
        loadReader(context, edition, options, callback);
    }

    /**
     * Opens the edition in the reader (the options' activity, else the template reader for a template
     * edition and the reader container for the others), at the options' page.
     */
    public void loadReader(Context context, ReaderEdition edition, ContentOptions options, ReaderCallback callback)
    {
        if (context == null || edition == null || edition.id.isEmpty())
        {
            if (callback != null) callback.onReaderFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
            return;
        }
        Class<?> activityClass = options != null && options.getActivityClass() != null ? options.getActivityClass()
                : "template".equals(edition.pageType) ? PublishedEditionReaderActivity.class : ReaderContainerActivity.class;
        Intent intent = new Intent(context, activityClass)
                .putExtra(EXTRA_EDITION_GUID, edition.id)
                .putExtra(EXTRA_PAGE_NUM, options != null ? options.getPageNum() : 0);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingCallback = callback;
        context.startActivity(intent);
    }

    /** The reader opened by loadReader has its edition (error null) or could not get it. */
    public void readerLoaded(ContentException error)
    {
        ReaderCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) return;
        if (error == null) callback.onReaderLoaded();
        else callback.onReaderFailed(error);
    }

    public Context getApplicationContext() { return applicationContext; }

    public ActionManager getActionManager() { return actionManager; }

    public ConfigManager getConfigManager() { return configManager; }

    public EndpointManager getEndpointManager() { return endpointManager; }

    public PSImageManager getImageManager() { return imageManager; }

    public PSContentManager getContentManager() { return contentManager; }

    public PSEditionManager getEditionManager() { return editionManager; }

    public PSCourierManager getCourierManager() { return courierManager; }

    public PSTTSManager getTtsManager() { return ttsManager; }
    public PSCacheManager getCacheManager() { return cacheManager; }

    public PSEmbeddingManager getEmbeddingManager() { return embeddingManager; }

    public PSStylingManager getStylingManager() { return stylingManager; }

    /** The kept editions and pages (downloads, bookmarks), opened on first use; read it off the UI thread. */
    public synchronized ContentDatabase getContentDatabase()
    {
        if (contentDatabase == null)
        {
            contentDatabase = Room.databaseBuilder(applicationContext, ContentDatabase.class, "contentDatabase.db").build();
        }
        return contentDatabase;
    }

    public String getAccountGuid() { return accountGuid; }

    /** The setting as the settings menu keeps it. */
    public boolean isDownloadOnWifiOnly() { return ReaderPreferences.getUserPrefs().getBoolean("downloadOnWifiOnly", false); }

    /** The reader now showing an edition, if any. */
    public IReader getReader() { return reader; }

    public void setReader(IReader reader) { this.reader = reader; }
}
